/*
 * Lists notifications in a single-column RecyclerView. It reuses
 * MainActivity.mainActivity.notificationList when that list holds items and otherwise fetches
 * Config.notification_url with Volley. init() picks the source and shows the loader, callService()
 * sends the request, and showJson() parses the reply with notificationJSON. showJson() also marks
 * each entry read by looking it up in the db_notification table through the shared Constant.db and
 * Constant.cr. A pull-to-refresh sets isLoad so later loads skip the shared list, a non-200 reply
 * shows the inline error layout, and Volley errors and parse failures open a dialog whose Retry
 * reruns init() and whose Cancel closes the screen.
 */
package com.mivevik.factsdiary.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mivevik.factsdiary.MainActivity;
import com.mivevik.factsdiary.R;
import com.mivevik.factsdiary.adapter.NotificationAdapter;
import com.mivevik.factsdiary.json.notificationJSON;
import com.mivevik.factsdiary.model.notification;
import com.mivevik.factsdiary.utils.Config;
import com.mivevik.factsdiary.utils.Constant;
import com.mivevik.factsdiary.utils.Utils;
import com.mivevik.factsdiary.widget.Loader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NotificationActivity extends AppCompatActivity{

    RecyclerView recyclerView;
    Loader loading;
    LinearLayout errorLayout;
    Utils utils;

    NotificationAdapter adapter;
    List<notification> dataList;

    SwipeRefreshLayout refreshLayout;
    /**
     * Set true by the first pull-to-refresh and never reset here, so every later init() goes to
     * the network.
     */
    boolean isLoad = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        Toolbar toolbar = findViewById(R.id.row_toolbar);
        setSupportActionBar(toolbar);
        utils = new Utils(this);
        utils.setStatusBarGradient();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Notification");

        declare();
        // declare() must run before init(), which uses the views and the layout manager it sets
        // up.
        init();

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isLoad = true;
                init();
            }
        });

    }

    public void declare(){

        recyclerView = findViewById(R.id.notification_recycler);
        loading = findViewById(R.id.notification_process_loading);
        errorLayout = findViewById(R.id.notification_layout_error);
        refreshLayout = findViewById(R.id.notification_swipe_refresh_layout);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,1);
        recyclerView.setLayoutManager(gridLayoutManager);
        // One column with 3 dp spacing from the decoration.
        recyclerView.addItemDecoration(new Utils.GridSpacingItemDecoration(1,utils.dpToPx(3), false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

    }

    public void init(){

        // The loader replaces the list at the start of every load; the cached branch swaps them
        // back at once, and on the network path showJson() does it when a 200 reply arrives.
        utils.hideVisibility(recyclerView);
        utils.showVisibility(loading);
        dataList = new ArrayList<>();

        // The shared list is used only with at least one item and before any refresh; its read
        // flags then come from those objects, not from a new database lookup.
        if(MainActivity.mainActivity.notificationList != null && MainActivity.mainActivity.notificationList.size() >= 1 && isLoad == false) {
            utils.hideVisibility(loading);
            utils.showVisibility(recyclerView);
            adapter = new NotificationAdapter(MainActivity.mainActivity.notificationList,NotificationActivity.this);
            recyclerView.setAdapter(adapter);
        }else {
            // Bound to the empty list first so showJson() can fill it in place and notify the
            // adapter.
            adapter = new NotificationAdapter(dataList,NotificationActivity.this);
            recyclerView.setAdapter(adapter);
            callService();
        }

    }

    public void callService(){

        if(utils.isNetworkAvailable()){
            StringRequest stringRequest = new StringRequest(Config.notification_url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            showJson(s);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                    // A Volley failure goes straight to the retry dialog.
                    onError();

                }
            });

            utils.getRequestQueue().add(stringRequest);
        }else {

            // Offline, no request is sent and the network dialog is shown instead.
            onNetwork();

        }

    }

    public void showJson(String json){

        try {

            JSONObject mainJson = new JSONObject(json);
            // Only scode "200" counts as success; a reply without scode throws and reaches the
            // catch below.
            if(mainJson.getString("scode").equals("200")){

                refreshLayout.setRefreshing(false);
                utils.hideVisibility(loading);
                utils.showVisibility(recyclerView);
                // Hides an error layout left over from an earlier non-200 reply.
                utils.hideVisibility(errorLayout);

                notificationJSON dataJSON = new notificationJSON(json);
                dataJSON.parseJSON();

                // notificationJSON arrays are read in parallel by index i, bounded by ids.length,
                // so each other array needs at least that many entries.
                for (int i = 0; i < dataJSON.ids.length; i++){

                    boolean read = false;

                    int mainCategory = 0;
                    // mainCategory is 1 only when menuID is "0" and the date is empty: menuID "0"
                    // with date "" gives 1, while menuID "0" with any other date, or any other
                    // menuID, gives 0.
                    if(dataJSON.menuID[i].equals("0") &&
                            dataJSON.dates[i].equals("")){
                        mainCategory = 1;
                    }

                    // One query per notification: a db_notification row with this n_id and status
                    // '1' means it was read.
                    Constant.cr = Constant.db.rawQuery("select * from db_notification where n_id=? and status='1'",
                            new String[]{String.valueOf(dataJSON.ids[i])});
                    // Duplicate matching rows still count as a single read flag.
                    if(Constant.cr.getCount() >= 1){
                        read = true;
                    }
                    // Constant.cr is a shared field, so it is closed right after counting, before
                    // the next iteration replaces it.
                    Constant.cr.close();

                    notification data = new notification(dataJSON.ids[i],dataJSON.desc[i],dataJSON.videoID[i],
                            dataJSON.menuID[i],dataJSON.dates[i],dataJSON.images[i],dataJSON.timeAgo[i],read,mainCategory);
                    dataList.add(data);

                }

                // All rows went into the list the adapter already holds, so one full change notice
                // redraws them.
                adapter.notifyDataSetChanged();

            }else {

                // A non-200 reply stops the refresh spinner and shows the inline error layout
                // instead of a dialog.
                refreshLayout.setRefreshing(false);
                utils.hideVisibility(loading);
                utils.hideVisibility(recyclerView);
                utils.showVisibility(errorLayout);

            }

        }catch (Exception e){
            // Any exception from parsing or the database lookups, such as a missing scode, opens
            // the retry dialog.
            onError();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == android.R.id.home){

            finish();

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Non-cancelable dialog with autoDismiss off, so back presses and outside taps don't close it
     * and only the button handlers do.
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

                // Retry reruns init(), which shows the loader again and, after a refresh, fetches
                // again.
                init();
                dialog.cancel();

            }
        });

        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {

                dialog.cancel();
                // Cancel closes the screen rather than leaving the loader or an empty list.
                finish();

            }
        });
    }

    /**
     * Same dialog as onError() but with the network layout, shown when utils reports no connection
     * before any request is sent.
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

                // Retry checks connectivity again through init() and callService().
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
