/*
 * Shows a single-column list of videos from the fixed Config.slider_url, inserting a placeholder
 * entry before every third item starting with the second. Only the title comes from the launching
 * Intent. There is no paging: each init clears the list and makes one request for the whole set.
 * Pull-to-refresh and the error dialog's Retry both rerun init. The response handler parses the
 * JSON, builds the mixed list and notifies the adapter once at the end.
 */
package com.mivevik.factsdiary.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mivevik.factsdiary.R;
import com.mivevik.factsdiary.adapter.SliderListAdapter;
import com.mivevik.factsdiary.json.sliderJSON;
import com.mivevik.factsdiary.model.allslider;
import com.mivevik.factsdiary.utils.Config;
import com.mivevik.factsdiary.utils.Utils;
import com.mivevik.factsdiary.widget.Loader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SliderActivity extends AppCompatActivity {

    /**
     * dataList and adapter are replaced together on each init; the adapter is built over this
     * exact list, so later additions show after notifyDataSetChanged.
     */
    RecyclerView recyclerView;
    SliderListAdapter adapter;
    List<allslider> dataList;
    Loader loading, loadMore;
    GridLayoutManager mLayoutManager;

    Utils utils;
    Bundle b;
    SwipeRefreshLayout refreshLayout;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        Toolbar toolbar = findViewById(R.id.row_toolbar);
        setSupportActionBar(toolbar);

        utils = new Utils(this);
        utils.setStatusBarGradient();

        // The Intent must carry extras with a "title" entry, which setBundle reads.
        b = getIntent().getExtras();
        setBundle();

        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // declare must precede init, because init shows and hides the views that declare looks up.
        declare();
        init();

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing rebuilds the list from scratch instead of appending, because the
                // service returns the whole set in one response.
                init();
            }
        });
    }

    public void declare() {
        recyclerView = findViewById(R.id.list_recycler);
        loading = findViewById(R.id.list_process_loading);
        loadMore = findViewById(R.id.list_process_load_more);
        refreshLayout = findViewById(R.id.list_swipe_refresh_layout);

        mLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(mLayoutManager);
        // One span gives a single column, with 12dp between rows.
        recyclerView.addItemDecoration(new Utils.GridSpacingItemDecoration(1, utils.dpToPx(12), false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Puts the screen into its loading state, attaches an empty list and adapter, then fires the
     * single request that fills them.
     */
    public void init() {

        utils.showVisibility(loading);
        utils.hideVisibility(loadMore);
        utils.hideVisibility(recyclerView);

        dataList = new ArrayList<>();

        adapter = new SliderListAdapter(dataList, this);
        recyclerView.setAdapter(adapter);

        callSliderService();
    }

    public void setBundle() {
        // Only the title is read; the URL for this screen is fixed.
        title = b.getString("title");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {

            case android.R.id.home:
                finish();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {

        utils.setHome();
        super.onDestroy();
    }

    /**
     * Requests Config.slider_url with no page parameters; the whole list arrives in one response.
     * The request is made only when a network is available; otherwise the network dialog shows.
     */
    public void callSliderService() {
        if (utils.isNetworkAvailable()) {
            StringRequest request = new StringRequest(Config.slider_url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonobject = new JSONObject(response);
                        String scode = jsonobject.getString("scode");
                        // Only an "scode" of "200" counts as success; any other value opens the
                        // error dialog.
                        if (scode.equals("200")) {

                            utils.showVisibility(recyclerView);
                            utils.hideVisibility(loading);
                            // Stopping the refresh indicator here covers loads started by
                            // pull-to-refresh.
                            refreshLayout.setRefreshing(false);


                            // sliderJSON fills parallel arrays, and entry i takes field i from
                            // each.
                            sliderJSON dataJSON = new sliderJSON(response);
                            dataJSON.parseJSON();

                            for (int i = 0; i < dataJSON.ids.length; i++) {

                                // Index 0 never gets a placeholder; every later index with (i + 2)
                                // % 3 == 0, which is i % 3 == 1, does, and the i == 1 branch gives
                                // the same answer. For 6 videos, placeholders go before indices 1
                                // and 4, giving v0, P, v1, v2, v3, P, v4, v5: 8 entries.
                                boolean shouldAddCategoryRow = i == 0 ? false : i == 1 ? true : (i + 2) % 3 == 0;

                                // The placeholder, with empty strings and a last argument of 1
                                // instead of 0, is added before the real item, so it sits ahead of
                                // video i.
                                if (shouldAddCategoryRow) {

                                    allslider obj1 = new allslider("",
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            "", 1);
                                    dataList.add(obj1);

                                    allslider obj = new allslider(dataJSON.ids[i],
                                            dataJSON.names[i],
                                            dataJSON.videoID[i],
                                            dataJSON.images[i],
                                            dataJSON.menuID[i],
                                            dataJSON.submenuID[i],
                                            dataJSON.likes[i],
                                            dataJSON.views[i],
                                            dataJSON.duration[i],
                                            dataJSON.menuName[i], 0);
                                    dataList.add(obj);

                                } else {
                                    allslider obj = new allslider(dataJSON.ids[i],
                                            dataJSON.names[i],
                                            dataJSON.videoID[i],
                                            dataJSON.images[i],
                                            dataJSON.menuID[i],
                                            dataJSON.submenuID[i],
                                            dataJSON.likes[i],
                                            dataJSON.views[i],
                                            dataJSON.duration[i],
                                            dataJSON.menuName[i],
                                            0);
                                    dataList.add(obj);
                                }
                            }

                            // The adapter is notified once after the whole list is built, not per
                            // item.
                            adapter.notifyDataSetChanged();


                        } else {
                            onError();
                        }

                    } catch (Exception e) {
                        onError();
                    }

                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A transport or HTTP failure ends in the same dialog as a non-200 reply.
                    onError();
                }
            });
            utils.getRequestQueue().add(request);

        } else {
            onNetwork();
        }

    }

    /**
     * Retry reruns init, clearing the list and requesting again; Cancel closes the activity. The
     * dialog cannot be dismissed any other way.
     */
    public void onError() {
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

    /**
     * Same two-button layout as onError, but with the network layout; Retry restarts through init,
     * which checks connectivity again before requesting.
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
