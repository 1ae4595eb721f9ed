/*
 * Shows the category list in a single-column RecyclerView. When MainAdapter.CategoryHolder already
 * holds categories it uses that list; otherwise it fetches them from Config.category_url with
 * Volley. onCreate binds the views in declare() before init() loads data, and a pull-to-refresh
 * sets isLoad and calls init() again, so the held list is skipped from then on. A reply with scode
 * "200" is parsed by categoryJSON into category objects appended to dataList, which the adapter
 * was bound to beforehand. Failures and a missing connection open a dialog whose Retry calls
 * init() again and whose Cancel closes the activity.
 */
package com.mivevik.factsdiary.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mivevik.factsdiary.R;
import com.mivevik.factsdiary.adapter.Category2Adapter;
import com.mivevik.factsdiary.adapter.MainAdapter;
import com.mivevik.factsdiary.json.categoryJSON;
import com.mivevik.factsdiary.model.category;
import com.mivevik.factsdiary.support.PagenationLayoutListener;
import com.mivevik.factsdiary.utils.Config;
import com.mivevik.factsdiary.utils.Constant;
import com.mivevik.factsdiary.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DiscoverActivity extends AppCompatActivity{

    RecyclerView recyclerView;
    Utils utils;
    CardView topView;
    /**
     * Replaced by every init(); it backs the adapter only on the network path, where the response
     * fills it in place.
     */
    List<category> dataList;
    Category2Adapter adapter;

    SwipeRefreshLayout refreshLayout;
    /**
     * Set true by the first pull-to-refresh and never reset here, so every later init(), Retry
     * included, skips the held category list.
     */
    boolean isLoad = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover);

        Toolbar toolbar = findViewById(R.id.row_toolbar);
        setSupportActionBar(toolbar);
        utils = new Utils(this);
        utils.setStatusBarGradient();
        getSupportActionBar().setTitle("Discover");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // declare() must run first, because init() and the listeners below use recyclerView,
        // topView and refreshLayout, which it looks up.
        declare();
        init();

        topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Jumps back to the first row; the card itself is shown or hidden by the scroll
                // listener added in declare().
                recyclerView.smoothScrollToPosition(0);

            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isLoad = true;
                init();
            }
        });

    }

    public void declare(){

        recyclerView = findViewById(R.id.discover_recycler);
        topView = findViewById(R.id.layout_top_arrow_card);
        refreshLayout = findViewById(R.id.discover_swipe_refresh_layout);
        // A span count of 1 makes the grid a plain vertical list, and the spacing decoration adds
        // a 0 dp gap.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,1);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new Utils.GridSpacingItemDecoration(1, utils.dpToPx(0), false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Shows the back-to-top card once the last fully visible row reaches position
        // Constant.categoryTop, and hides it above that.
        recyclerView.addOnScrollListener(new PagenationLayoutListener(gridLayoutManager, Constant.categoryTop) {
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

    public void init(){

        // dataList is replaced on every call, so a refresh starts from an empty list instead of
        // appending to earlier rows.
        dataList = new ArrayList<>();
        // The held list is reused only when it has at least one item and no refresh has happened;
        // a null or empty held list falls through to the network path.
        if(MainAdapter.CategoryHolder.dataList != null && MainAdapter.CategoryHolder.dataList.size() >= 1 && isLoad == false){
            adapter = new Category2Adapter(DiscoverActivity.this,MainAdapter.CategoryHolder.dataList);
            recyclerView.setAdapter(adapter);
        }else {
            // The adapter is bound to the still-empty list before the request, so the rows vanish
            // during a refresh and reappear when notifyDataSetChanged() runs.
            adapter = new Category2Adapter(DiscoverActivity.this,dataList);
            recyclerView.setAdapter(adapter);
            if(utils.isNetworkAvailable()){
                StringRequest stringRequest = new StringRequest(Config.category_url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String s) {

                                try {

                                    JSONObject mainJson = new JSONObject(s);
                                    // Any scode other than "200" is handled like a network
                                    // failure, and a reply without an scode key makes getString
                                    // throw into the catch below.
                                    if(mainJson.getString("scode").equals("200")){

                                        // Success, a bad status, a parse error and a Volley error
                                        // all turn off the refresh spinner before anything else.
                                        refreshLayout.setRefreshing(false);
                                        categoryJSON dataJSON = new categoryJSON(s);
                                        dataJSON.parseJSON();
                                        // categoryJSON exposes parallel arrays read together by
                                        // index i; the loop is bounded by ids.length, so each
                                        // other array must hold at least as many entries.
                                        for (int i = 0 ; i < dataJSON.ids.length ; i++){

                                            category data = new category(dataJSON.ids[i],dataJSON.names[i],dataJSON.colors[i],dataJSON.totalVideo[i],dataJSON.images[i],dataJSON.submenu[i]);
                                            dataList.add(data);

                                        }

                                        // Rows were added to the list the adapter already holds,
                                        // so one full change notice redraws them.
                                        adapter.notifyDataSetChanged();

                                    }else {

                                        refreshLayout.setRefreshing(false);
                                        onError();

                                    }

                                }catch (Exception e){
                                    refreshLayout.setRefreshing(false);
                                    onError();
                                }

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        refreshLayout.setRefreshing(false);
                        onError();

                    }
                });


                // Every load goes through the app's one request queue.
                utils.getRequestQueue().add(stringRequest);

            }else {

                // Offline, no request is sent, and the network dialog offers the same Retry path
                // as a failed load.
                onNetwork();

            }
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == android.R.id.home){

            // The up arrow closes the screen; the item is still passed to super afterwards.
            finish();

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {

        // Runs on every destroy, including the one started by a dialog's Cancel, before the
        // superclass teardown.
        utils.setHome();

        super.onDestroy();
    }

    /**
     * Builds a non-cancelable dialog with autoDismiss off, so back presses and outside taps don't
     * close it and only the button handlers do. It is used for Volley errors, non-200 replies and
     * parse failures.
     */
    public void onError(){
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                .customView(R.layout.layout_error,true)
                .autoDismiss(false)
                .positiveText("Retry")
                .negativeText("Cancel")
                .backgroundColor(getResources().getColor(R.color.item_background))
                .positiveColor(getResources().getColor(R.color.colorPrimary))
                .negativeColor(getResources().getColor(R.color.colorPrimary))
                .cancelable(false);

        MaterialDialog dialog = builder.build();
        if(dialog != null){
            if(!dialog.isShowing()){
                dialog.show();
            }
        }

        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {

                // Retry reruns init() with the current isLoad, so after a refresh it fetches
                // again; a second failure opens a new dialog.
                init();
                dialog.cancel();

            }
        });

        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {

                // Cancel leaves the screen rather than showing an empty list.
                dialog.cancel();
                finish();

            }
        });
    }

    /**
     * Same dialog as onError() but with the network layout, shown when utils reports no connection
     * before any request is made.
     */
    public void onNetwork(){
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                .customView(R.layout.layout_network,true)
                .autoDismiss(false)
                .positiveText("Retry")
                .negativeText("Cancel")
                .backgroundColor(getResources().getColor(R.color.item_background))
                .positiveColor(getResources().getColor(R.color.colorPrimary))
                .negativeColor(getResources().getColor(R.color.colorPrimary))
                .cancelable(false);

        MaterialDialog dialog = builder.build();
        if(dialog != null){
            if(!dialog.isShowing()){
                dialog.show();
            }
        }

        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {

                init();
                dialog.cancel();

            }
        });

        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {

                dialog.cancel();
                finish();

            }
        });
    }
}
