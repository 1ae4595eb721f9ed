/*
 * Shows a paged, sortable list of videos fetched from a service URL passed in the launching
 * intent, with a header that shows the total count and a playable thumbnail. onCreate reads the
 * extras, binds views and calls init, which resets the list and adapter and requests page one; an
 * endless-scroll listener asks for further pages through callService, whose Volley response goes
 * to showJson to fill the shared dataList and refresh the adapter. The sort dialog changes the
 * query suffix qry and restarts through init. Failed requests or a missing network open dialogs
 * offering a retry through init or closing the screen.
 */
package com.mivevik.factsdiary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mivevik.factsdiary.R;
import com.mivevik.factsdiary.adapter.VideoAdapter;
import com.mivevik.factsdiary.json.videoJSON;
import com.mivevik.factsdiary.model.videos;
import com.mivevik.factsdiary.support.EndlessRecyclerViewScrollListener;
import com.mivevik.factsdiary.support.PagenationLayoutListener;
import com.mivevik.factsdiary.utils.Constant;
import com.mivevik.factsdiary.utils.Utils;
import com.mivevik.factsdiary.widget.Loader;
import com.mivevik.factsdiary.widget.ScaleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoListActivity extends AppCompatActivity {

    /**
     * current_page is the page last requested, starting at 1 and reset to 1 by init; numRecord is
     * the page size sent as the perpage parameter.
     */
    int current_page = 1, numRecord = 20;
    /**
     * qry is appended to service in every request URL; it stays empty until a sort option is
     * chosen, then holds the video_order parameter.
     */
    String service, title, qry = "";
    Loader loading, loadMore;
    FrameLayout topFrame;
    CardView topView;

    TextView videoTotal, videoSort;
    ScaleImageView thumbnail;
    ImageView playIcon;

    RecyclerView recyclerView;
    VideoAdapter adapter;
    List<videos> dataList;
    GridLayoutManager mLayoutManager;
    Bundle extras;
    /**
     * These hold the fields of the last item in the most recently parsed page; the header
     * thumbnail shows its image and passes all of them to the player when tapped.
     */
    String ids, names, videoID, images, menuID, submenuID, likes, views, duration, menuName;
    EndlessRecyclerViewScrollListener scrollListener;
    ImageLoader imageLoader;

    Toolbar toolbar;
    Utils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);

        toolbar = findViewById(R.id.video_list_toolbar);
        setSupportActionBar(toolbar);
        initCollapsingToolbar();
        utils = new Utils(this);
        utils.setStatusBarGradient();

        // setBundle must run before init, because callService builds the request URL from service,
        // and declare must run before init so the views and image loader init uses are bound.
        extras = getIntent().getExtras();
        setBundle();
        declare();
        init();

        topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.smoothScrollToPosition(0);
            }
        });

        videoSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int pos = 0;
                // Preselects the dialog entry from the current label: "Newest" in any letter case
                // selects index 0, any other text selects index 1.
                if (!videoSort.getText().toString().toLowerCase().equals("newest")) {
                    pos = 1;
                }

                new MaterialDialog.Builder(VideoListActivity.this)
                        .title("Sort By")
                        .items(R.array.sort)
                        .itemsColor(getResources().getColor(R.color.text_color))
                        .backgroundColor(getResources().getColor(R.color.item_background))
                        .positiveColor(getResources().getColor(R.color.colorPrimary))
                        .titleColor(getResources().getColor(R.color.white))
                        .iconRes(R.drawable.ic_sort)
                        .itemsCallbackSingleChoice(pos, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                // which is an index into R.array.sort; 0 orders by DESC and 1 by
                                // ASC, and init then drops every loaded entry and reloads from
                                // page one with the new qry.
                                if (which == 0) {
                                    videoSort.setText("Newest");
                                    current_page = 1;
                                    qry = "&video_order=DESC";
                                    init();
                                } else if (which == 1) {
                                    videoSort.setText("Oldest");
                                    current_page = 1;
                                    qry = "&video_order=ASC";
                                    init();
                                }
                                return true;
                            }
                        })
                        .positiveText("SORT")
                        .show();

            }
        });

        thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VideoListActivity.this, VideoPlayActivity.class);
                // Uses the fields left by showJson's last loop pass, so the player opens the last
                // item of the latest page, not the first row of the list.
                intent.putExtras(utils.getBundle(ids, names, videoID, images, menuID, submenuID, likes, views, duration, menuName));
                startActivity(intent);
            }
        });

    }

    public void declare() {
        recyclerView = findViewById(R.id.video_list_recycler);
        thumbnail = findViewById(R.id.video_list_img_thumbnail);
        playIcon = findViewById(R.id.video_list_img_play_icon);
        loading = findViewById(R.id.video_list_process_loading);
        loadMore = findViewById(R.id.video_list_process_load_more);
        topView = findViewById(R.id.layout_top_arrow_card);
        videoTotal = findViewById(R.id.video_list_tv_total_video);
        videoSort = findViewById(R.id.video_list_tv_sort);
        topFrame = findViewById(R.id.video_list_frame_top);
        imageLoader = utils.initImageLoader();

        // A one-column grid, so it behaves as a vertical list with 3dp spacing between rows.
        mLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new Utils.GridSpacingItemDecoration(1, utils.dpToPx(3), false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // PagenationLayoutListener shows the scroll-to-top card once the last fully visible row
        // reaches position Constant.videoListTop, and hides it above that.
        recyclerView.addOnScrollListener(new PagenationLayoutListener(mLayoutManager, Constant.videoListTop) {
            @Override
            public void showButton() {
                utils.showVisibility(topView);
            }

            @Override
            public void hideButton() {
                utils.hideVisibility(topView);
            }
        });

    }

    public void init() {

        // Header, play icon and load-more indicator stay hidden until a successful response; only
        // the full-screen loader shows during the first request.
        utils.hideVisibility(playIcon);
        utils.hideVisibility(topFrame);
        utils.hideVisibility(loadMore);
        utils.showVisibility(loading);

        utils.hideVisibility(recyclerView);
        current_page = 1;
        // A fresh list and adapter are made on every call, so pages loaded before a sort or retry
        // are discarded.
        dataList = new ArrayList<>();
        adapter = new VideoAdapter(dataList, VideoListActivity.this);
        recyclerView.setAdapter(adapter);

        //Scroll listener, replacing the one from an earlier call
        recyclerView.removeOnScrollListener(scrollListener);
        scrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                utils.showVisibility(loadMore);
                // The listener's page argument is not used; the activity's own counter advances,
                // so requests after the first ask for pages 2, 3 and so on.
                current_page++;
                callService(current_page, numRecord);
                // Called right after the request is queued, before its response has arrived.
                adapter.setLoaded();
            }
        };

        recyclerView.addOnScrollListener(scrollListener);
        callService(current_page, numRecord);

    }

    public void callService(int current_page, int numRecord) {
        if (utils.isNetworkAvailable()) {
            // With qry "&video_order=DESC" and page 2 the URL is service followed by
            // "&video_order=DESC&page=2&perpage=20"; every parameter starts with "&", so service
            // must already carry a query string.
            StringRequest request = new StringRequest(service + qry + "&page=" + current_page + "&perpage=" + numRecord,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            showJson(response);
                        }

                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    onError();
                }
            });
            // Volley delivers the response or error later on the main thread, where showJson or
            // onError touches the views.
            utils.getRequestQueue().add(request);
        } else {
            onNetwork();
        }
    }

    public void showJson(String result) {

        try {

            JSONObject jsonObject = new JSONObject(result);

            // scode is compared as a string, so any value other than the exact text "200" takes
            // the else branch.
            if (jsonObject.getString("scode").equals("200")) {

                utils.showVisibility(topFrame);
                videoTotal.setText(jsonObject.getString("video_total") + " Videos");

                JSONArray items = jsonObject.getJSONArray("single_video");

                // Each pass overwrites the same fields, so after the loop they hold the last item;
                // with three items they hold the third, and with an empty array they keep their
                // earlier values.
                for (int i = 0; i < items.length(); i++) {

                    JSONObject item = items.getJSONObject(i);
                    ids = item.getString("app_video_id");
                    names = item.getString("app_video_name");
                    videoID = item.getString("app_video_path");
                    images = item.getString("app_video_image_path");
                    menuID = item.getString("app_menu_id");
                    submenuID = item.getString("app_sub_menu_id");
                    likes = item.getString("app_video_like");
                    views = item.getString("app_video_view");
                    duration = item.getString("app_video_duration");
                    menuName = item.getString("app_menu_name");

                }

                utils.hideVisibility(loading);
                utils.hideVisibility(loadMore);
                utils.showVisibility(recyclerView);
                // Because this runs for every page, loading more pages moves the header image to
                // the latest page's last item.
                imageLoader.displayImage(images, thumbnail);
                utils.showVisibility(playIcon);

                // A second parse through videoJSON builds the list rows from its parallel arrays,
                // all indexed by the same i.
                videoJSON json = new videoJSON(result);
                json.parseJSON();
                for (int i = 0; i < json.ids.length; i++) {
                    // After the last item one extra entry with empty strings and final argument 1
                    // is added, so a page of 20 items adds 21 entries; items before it get 0.
                    if (i == json.ids.length - 1) {
                        videos m = new videos(json.ids[i], json.names[i], json.videoID[i], json.images[i], json.menuID[i], json.submenuID[i], json.likes[i], json.views[i], json.duration[i], json.menuName[i], 0);
                        dataList.add(m);
                        videos m1 = new videos("", "", "", "", "", "", "", "", "", "", 1);
                        dataList.add(m1);
                    } else {
                        videos m = new videos(json.ids[i], json.names[i], json.videoID[i], json.images[i], json.menuID[i], json.submenuID[i], json.likes[i], json.views[i], json.duration[i], json.menuName[i], 0);
                        dataList.add(m);
                    }
                }

                // A full refresh rebinds every row, including pages appended earlier.
                adapter.notifyDataSetChanged();

            } else {
                // A non-200 reply with nothing loaded yet is treated as an error; once rows exist
                // it only hides the load-more indicator and keeps the list.
                if (dataList == null || dataList.size() < 1) {
                    onError();
                } else {
                    utils.hideVisibility(loadMore);
                }
            }
        } catch (Exception e) {
            // Any parse or field error is shown as a short toast with the exception message, and
            // the error dialog offers a retry.
            Toast.makeText(VideoListActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            onError();
        }
    }

    public void setBundle() {
        service = extras.getString("service");
        title = extras.getString("title");
    }

    private void initCollapsingToolbar() {

        final CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.video_list_collapsing_toolbar);
        // A single space is set at first; the offset listener replaces it with "" or the intent
        // title as the bar moves.
        collapsingToolbar.setTitle(" ");

        AppBarLayout appBarLayout = findViewById(R.id.video_list_app_bar_layout);
        appBarLayout.setExpanded(true);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The scroll range is read once, on the first offset callback, and cached for
                // later ones.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset is 0 when expanded and minus the range when fully collapsed; with
                // range 300 and offset -300 the sum is 0, so the title and up arrow are cleared,
                // and isShow lets the first later offset restore them once.
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbar.setTitle("");
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    isShow = true;
                } else if (isShow) {
                    collapsingToolbar.setTitle(title);
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    isShow = false;
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home button closes the screen, since the up arrow is shown by the offset
        // listener.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void onError() {

        // autoDismiss false keeps button presses from closing the dialog on their own, and
        // cancelable false blocks back and outside taps, so only the callbacks' cancel calls close
        // it.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                .customView(R.layout.layout_error, true)
                .autoDismiss(false)
                .positiveText("Retry")
                .negativeText("Cancel")
                .backgroundColor(getResources().getColor(R.color.item_background))
                .positiveColor(getResources().getColor(R.color.colorPrimary))
                .negativeColor(getResources().getColor(R.color.colorPrimary))
                .cancelable(false);

        MaterialDialog dialog = builder.build();

        // A new dialog is built on each call, so repeated failures can stack several error
        // dialogs.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }

        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // Retry restarts from page one through init, which shows the loader and requests
                // again.
                init();
                dialog.cancel();
            }
        });

        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // Cancel leaves the screen instead of staying on an empty list.
                dialog.cancel();
                finish();
            }
        });

    }

    public void onNetwork() {

        // Same as onError but with the network layout; callService calls it instead of sending a
        // request when no network is available.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                .customView(R.layout.layout_network, true)
                .autoDismiss(false)
                .positiveText("Retry")
                .negativeText("Cancel")
                .backgroundColor(getResources().getColor(R.color.item_background))
                .positiveColor(getResources().getColor(R.color.colorPrimary))
                .negativeColor(getResources().getColor(R.color.colorPrimary))
                .cancelable(false);

        MaterialDialog dialog = builder.build();

        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }

        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                init();
                dialog.cancel();
            }
        });

        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.cancel();
                finish();
            }
        });
    }

}
