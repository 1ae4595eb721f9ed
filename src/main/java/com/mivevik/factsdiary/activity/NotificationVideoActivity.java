/*
 * Shows a single-column, endlessly scrolling list of videos fetched page by page from a service
 * URL passed in the launching Intent's extras. onCreate reads the extras, and declare binds the
 * views and layout manager. init then resets the list, adapter and page counter and requests page
 * 1. A scroll listener requests each later page, and showJson appends every parsed page to the
 * shared dataList before notifying the adapter. Swipe-to-refresh reruns init, and a network or
 * server failure opens a blocking dialog.
 */
package com.mivevik.factsdiary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mivevik.factsdiary.R;
import com.mivevik.factsdiary.adapter.NotificationVideoAdapter;
import com.mivevik.factsdiary.json.CustomJSON;
import com.mivevik.factsdiary.model.CustomVideo;
import com.mivevik.factsdiary.support.EndlessRecyclerViewScrollListener;
import com.mivevik.factsdiary.utils.Utils;
import com.mivevik.factsdiary.widget.Loader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NotificationVideoActivity extends AppCompatActivity {

    /**
     * current_page is the last page requested: init sets it to 1 and each onLoadMore increments it
     * before requesting. numRecord is sent as perpage on every request.
     */
    int current_page = 1, numRecord = 20;
    RecyclerView recyclerView;
    NotificationVideoAdapter adapter;
    Loader loading, loadMore;
    GridLayoutManager mLayoutManager;
    EndlessRecyclerViewScrollListener scrollListener;

    Utils utils;
    Bundle b;
    /**
     * service is a base URL that already carries a query string, because callService appends its
     * parameters with '&'; title is shown in the action bar.
     */
    String service, title;

    SwipeRefreshLayout refreshLayout;
    List<CustomVideo> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        Toolbar toolbar = findViewById(R.id.row_toolbar);
        setSupportActionBar(toolbar);

        utils = new Utils(this);
        utils.setStatusBarGradient();

        // The launcher must supply extras with "service" and "title", as SearchActivity does;
        // setBundle reads both from this Bundle.
        b = getIntent().getExtras();
        setBundle();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);

        // declare must run before init, because init uses the views and mLayoutManager that
        // declare assigns.
        declare();
        init();

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh goes through init, so the old results are dropped and loading restarts
                // from page 1 rather than re-fetching the current page.
                init();
            }
        });
    }

    public void declare() {
        recyclerView = findViewById(R.id.list_recycler);
        loading = findViewById(R.id.list_process_loading);
        loadMore = findViewById(R.id.list_process_load_more);
        refreshLayout = findViewById(R.id.list_swipe_refresh_layout);

        // A span count of 1 makes the grid a single column, with 3dp spacing between rows.
        mLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new Utils.GridSpacingItemDecoration(1, utils.dpToPx(3), false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Resets the screen to its loading state and starts a fresh first-page request; onCreate,
     * pull-to-refresh and the network dialog's Retry all call it.
     */
    public void init() {
        utils.hideVisibility(recyclerView);
        utils.hideVisibility(loadMore);
        utils.showVisibility(loading);

        // A new list and a new adapter are made on every call, so results from a refresh never mix
        // with rows from an earlier load.
        dataList = new ArrayList<>();
        current_page = 1;

        adapter = new NotificationVideoAdapter(dataList, this);
        recyclerView.setAdapter(adapter);

        // The listener is rebuilt against mLayoutManager and fires onLoadMore when scrolling nears
        // the end of the list; the one from an earlier call is removed first.
        recyclerView.removeOnScrollListener(scrollListener);
        scrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager) {

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                utils.showVisibility(loadMore);
                // The listener's own page argument is ignored; the activity's counter decides
                // which page is fetched, e.g. after page 1 the next call asks for page 2.
                current_page = current_page + 1;
                callService(current_page, numRecord);
                // The request is asynchronous, so setLoaded runs right after queuing, before that
                // page's response arrives.
                adapter.setLoaded();
            }
        };

        recyclerView.addOnScrollListener(scrollListener);
        callService(current_page, numRecord);
    }

    /**
     * Builds the page URL, e.g. service + "&page=2&perpage=20", and queues a GET whose response
     * goes to showJson and whose failure goes to onError, through the app's one request queue.
     */
    public void callService(final int next_page, int perPage) {
        if (utils.isNetworkAvailable()) {


            StringRequest request = new StringRequest(service + "&page=" + next_page + "&perpage=" + perPage, new Response.Listener<String>() {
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
            utils.getRequestQueue().add(request);

        } else {
            // With no connectivity nothing is sent; the dialog's Retry restarts from init, which
            // checks the network again.
            onNetwork();
        }

    }

    /**
     * Handles one page of results; only an "scode" of "200" is treated as data, and the body is
     * then parsed a second time by CustomJSON.
     */
    public void showJson(String response) {
        try {
            JSONObject jsonobject = new JSONObject(response);
            String scode = jsonobject.getString("scode");

            if (scode.equals("200")) {

                // Every indicator is cleared here because this path serves the first load, a
                // refresh and a load-more alike.
                refreshLayout.setRefreshing(false);
                utils.hideVisibility(loading);
                utils.hideVisibility(loadMore);
                utils.showVisibility(recyclerView);


                CustomJSON dataJSON = new CustomJSON(response);
                dataJSON.parseJSON();

                // CustomJSON exposes parallel arrays indexed together, so entry i takes field i
                // from each. An empty ids array adds nothing.
                for (int i = 0; i < dataJSON.ids.length; i++) {
                    // After the page's last real item, an extra entry with empty strings and a
                    // last argument of 1 (rather than 0) is appended, so a page of 20 videos adds
                    // 21 entries.
                    if (i == dataJSON.ids.length - 1) {
                        CustomVideo obj = new CustomVideo(dataJSON.ids[i], dataJSON.names[i],
                                dataJSON.videoID[i],
                                dataJSON.images[i],
                                dataJSON.menuID[i],
                                dataJSON.submenuID[i],
                                dataJSON.likes[i],
                                dataJSON.views[i],
                                dataJSON.duration[i],
                                dataJSON.menuName[i], 0);
                        dataList.add(obj);

                        CustomVideo obj1 = new CustomVideo("", "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "", 1);
                        dataList.add(obj1);

                    } else {
                        CustomVideo obj = new CustomVideo(dataJSON.ids[i], dataJSON.names[i],
                                dataJSON.videoID[i],
                                dataJSON.images[i],
                                dataJSON.menuID[i],
                                dataJSON.submenuID[i],
                                dataJSON.likes[i],
                                dataJSON.views[i],
                                dataJSON.duration[i],
                                dataJSON.menuName[i], 0);
                        dataList.add(obj);
                    }
                }

                adapter.notifyDataSetChanged();


            } else {

                // A non-200 reply after rows are already shown is treated as the end of the data:
                // the spinners stop and the list stays. With no rows, it is a load failure.
                if (dataList != null && dataList.size() >= 1) {
                    refreshLayout.setRefreshing(false);
                    utils.hideVisibility(loadMore);
                } else {
                    onError();
                }

            }

        } catch (Exception e) {
            onError();
        }
    }

    public void setBundle() {
        service = b.getString("service");
        title = b.getString("title");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {

            case android.R.id.home:
                // The Up arrow simply closes this screen.
                finish();
                break;


            case R.id.menu_discover:
                startActivity(new Intent(NotificationVideoActivity.this, DiscoverActivity.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {

        // utils.setHome runs before super.onDestroy while the activity is still intact.
        utils.setHome();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * The dialog cannot be cancelled or auto-dismissed, so only its button closes it, and that
     * button closes the activity.
     */
    public void onError() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                .customView(R.layout.layout_search, true)
                .autoDismiss(false)
                .positiveText("Try Again")
                .backgroundColor(getResources().getColor(R.color.item_background))
                .positiveColor(getResources().getColor(R.color.colorPrimary))
                .cancelable(false);

        MaterialDialog dialog = builder.build();
        if (dialog != null && !dialog.isShowing())
            dialog.show();


        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.cancel();
                finish();
            }
        });
    }

    /**
     * Retry restarts the whole load through init; Cancel closes the activity. The dialog cannot be
     * dismissed any other way.
     */
    public void onNetwork() {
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
        if (dialog != null && !dialog.isShowing())
            dialog.show();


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
