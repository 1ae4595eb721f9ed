/*
 * Main screen that binds its views, checks a stored setting before loading content, and routes the
 * drawer menu and bottom bar to the other screens. onCreate calls declare() to find views and
 * configure the list, then disclaimer(), which reads db_setting and either shows an agreement
 * dialog or calls init() directly. init() builds a fresh adapter holding three slider rows, then
 * getNotification() fetches notifications with Volley and syncs their ids into db_notification.
 * shakeNotification() then marks read items and drives the bell with the count of unread rows.
 * Every query replaces the shared static Constant.cr, so each read uses the result of the query
 * just before it.
 */
package com.mivevik.factsdiary;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mivevik.factsdiary.Widget2.ShakingBell;
import com.mivevik.factsdiary.activity.DisclaimerActivity;
import com.mivevik.factsdiary.activity.DiscoverActivity;
import com.mivevik.factsdiary.activity.NotificationActivity;
import com.mivevik.factsdiary.activity.NotificationVideoActivity;
import com.mivevik.factsdiary.activity.PolicyActivity;
import com.mivevik.factsdiary.activity.SearchActivity;
import com.mivevik.factsdiary.activity.SliderActivity;
import com.mivevik.factsdiary.activity.WatchActivity;
import com.mivevik.factsdiary.adapter.MainAdapter;
import com.mivevik.factsdiary.json.notificationJSON;
import com.mivevik.factsdiary.model.home;
import com.mivevik.factsdiary.model.notification;
import com.mivevik.factsdiary.utils.Config;
import com.mivevik.factsdiary.utils.Constant;
import com.mivevik.factsdiary.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Set in onCreate before any other setup; setBottomNavigation reads colours through this
     * static reference as well as through the activity itself.
     */
    public static MainActivity mainActivity;
    LinearLayout searchLayout,homeLayout, trendingLayout, watchlistLayout, discoverLayout;
    /**
     * True until the scroll listener finds its first off-screen card; after that the listener only
     * runs its second phase, because nothing shown sets it back to true.
     */
    boolean lookingForHiddenCard = true;
    /**
     * hiddenCardIndex holds the child position that the scroll listener recorded while
     * lookingForHiddenCard was still true.
     */
    int hiddenCardIndex, notify= 0;
    MainAdapter mainAdapter;
    List<home> dataList;
    ImageView imageView, homeThumbnail, trendingThumbnail, watchlistThumbnail, discoverThumbnail;
    TextView homeTitle,trendingTitle,watchlistTitle,discoverTitle;
    ArrayList<String> ids;
    RecyclerView recyclerView;
    RecyclerView.OnScrollListener scrollListener;
    /**
     * Filled by getNotification and marked read by shakeNotification; init replaces it with an
     * empty list on every load.
     */
    public List<notification> notificationList;
    CardView topView,notification;
    public NavigationView navigationView;
    Utils utils;
    DrawerLayout drawer;
    ShakingBell shakingBell;
    SwipeRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
        // The static reference is assigned before declare() and init(), so setBottomNavigation can
        // use it from the first call.
        mainActivity = MainActivity.this;
        utils = new Utils(MainActivity.this);
        utils.setStatusBarGradient();
        utils.createDatabase();

        // declare() must run before disclaimer(), because disclaimer() may call init() at once,
        // and init() uses recyclerView, refreshLayout and the bottom bar views.
        declare();
        disclaimer();

        // The menu icon toggles the drawer: it closes the drawer if open and opens it otherwise.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);
                } else {
                    drawer.openDrawer(Gravity.START);
                }
            }
        });

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                startActivity(intent);

            }
        });

        // The top arrow card scrolls the list back to position 0; the scroll listener in init()
        // decides when the card is shown.
        topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.smoothScrollToPosition(0);
            }
        });

        notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(MainActivity.this, NotificationActivity.class);
                startActivity(intent);

            }
        });

        // Home only changes the highlight, since this activity is already the home screen.
        homeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBottomNavigation(0);
            }
        });

        // Highlights Trending, then opens the video list with the same "service" and "title"
        // extras as the drawer's trending item.
        trendingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBottomNavigation(1);

                Intent intent = new Intent(MainActivity.this, NotificationVideoActivity.class);
                Bundle b = new Bundle();
                b.putString("service", Config.trending_url);
                b.putString("title", "Trending Videos");
                intent.putExtras(b);
                startActivity(intent);

            }
        });

        watchlistLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBottomNavigation(2);

                Intent intent = new Intent(MainActivity.this, WatchActivity.class);
                startActivity(intent);
            }
        });

        discoverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBottomNavigation(3);

                Intent intent = new Intent(MainActivity.this, DiscoverActivity.class);
                startActivity(intent);
            }
        });

        // Pull to refresh reruns init(), which discards the current lists and adapter and loads
        // everything again.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                init();
            }
        });

    }

    /**
     * Reads the first row of db_setting. If column 1 is "0", the agreement dialog is shown; any
     * other value loads content at once. If the table has no rows, neither branch runs and nothing
     * is loaded.
     */
    public void disclaimer(){

        Constant.cr = Constant.db.rawQuery("select * from db_setting", null);
        if(Constant.cr.getCount()>=1) {
            Constant.cr.moveToFirst();

            if(Constant.cr.getString(1).equals("0")){
                // disclaimer
                onDisclaimer();
            }else {
                // without disclaimer
                init();
            }
        }
        Constant.cr.close();
    }

    public void declare(){

        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        imageView = findViewById(R.id.main_img_navigation);
        searchLayout = findViewById(R.id.main_layout_search);
        recyclerView = findViewById(R.id.main_recycler);
        topView = findViewById(R.id.layout_top_arrow_card);
        shakingBell = findViewById(R.id.main_shaking_bell);
        notification = findViewById(R.id.main_card_notification);
        refreshLayout = findViewById(R.id.main_swipe_refresh_layout);
        homeLayout = findViewById(R.id.bottom_layout_home);
        trendingLayout = findViewById(R.id.bottom_layout_trending);
        watchlistLayout = findViewById(R.id.bottom_layout_watchlist);
        discoverLayout = findViewById(R.id.bottom_layout_discover);
        homeThumbnail = findViewById(R.id.bottom_img_home);
        trendingThumbnail = findViewById(R.id.bottom_img_trending);
        watchlistThumbnail = findViewById(R.id.bottom_img_watchlist);
        discoverThumbnail = findViewById(R.id.bottom_img_discover);
        homeTitle = findViewById(R.id.bottom_tv_home);
        trendingTitle = findViewById(R.id.bottom_tv_trending);
        watchlistTitle = findViewById(R.id.bottom_tv_watchlist);
        discoverTitle = findViewById(R.id.bottom_tv_discover);

        // Runs the update check during view setup, so it happens on every creation, before the
        // disclaimer decision.
        utils.checkUpdateApp();
        navigationView.setNavigationItemSelectedListener(this);

        // A one-column grid gives a vertical list. The decoration below adds 15 dp of spacing for
        // one span.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1); // 1 column
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new Utils.GridSpacingItemDecoration(1, utils.dpToPx(15), false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public void init(){

        // Resets the bottom bar to Home, because init() also runs after refresh and retry.
        setBottomNavigation(0);

        // New lists and a new adapter are created on every call, so a refresh never keeps items
        // from the previous load.
        dataList = new ArrayList<>();
        ids = new ArrayList<>();

        notificationList = new ArrayList<>();

        mainAdapter = new MainAdapter(dataList, MainActivity.this);
        recyclerView.setAdapter(mainAdapter);

        // The slider rows are added first; the notification request then fills notificationList on
        // its own response callback.
        setMainAdapterData();
        getNotification();
        // The listener from an earlier init() is removed first, so each scroll runs one scan.
        recyclerView.removeOnScrollListener(scrollListener);
        scrollListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // First phase: scan the cards in MainAdapter.FactsHolder.recyclerView and record
                // the first child that utils.isVisible reports as not visible. For example, if
                // cards 0 to 2 are on screen and card 3 is not, hiddenCardIndex becomes 3. If every
                // card is visible, lookingForHiddenCard stays true and the scan repeats on the next
                // scroll.
                if(lookingForHiddenCard){
                    // ==== CHECKING CARD HOLDER VISIBILITY ====
                    for(int child=0;child<MainAdapter.FactsHolder.recyclerView.getChildCount();child++){
                        if(!utils.isVisible(MainAdapter.FactsHolder.recyclerView.getChildAt(child))){
                            hiddenCardIndex = child;
                            lookingForHiddenCard = false;
                            return;
                        }
                    }
                }

                // Second phase: when the recorded card comes into view, the top arrow is shown. If
                // it is not in view, the first row of the main list is visible, and the list has
                // more than one child, the arrow is hidden again.
                if(!lookingForHiddenCard){
                    // ==== CHECKING CARD HOLDER VISIBILITY ====
                    if(utils.isVisible(MainAdapter.FactsHolder.recyclerView.getChildAt(hiddenCardIndex))){
                        utils.showVisibility(topView);
                    }else {
                        if(utils.isVisible(recyclerView.getChildAt(0))){
                            if(recyclerView.getChildCount()>1){
                                utils.hideVisibility(topView);
                            }
                        }
                    }
                }


            }

        };
        recyclerView.addOnScrollListener(scrollListener);

    }

    /**
     * With no network, a non-cancelable dialog offers Retry, whose callback reruns init(), or
     * Cancel, which closes the activity. With a network, the slider rows are added directly.
     */
    public void setMainAdapterData(){

        if(!utils.isNetworkAvailable()){
            MaterialDialog.Builder builder=new MaterialDialog.Builder(this)
                    .customView(R.layout.layout_network, true).autoDismiss(false)
                    .positiveText("Retry")
                    .negativeText("Cancel")
                    .backgroundColor(getResources().getColor(R.color.item_background))
                    .positiveColor(getResources().getColor(R.color.colorPrimary))
                    .negativeColor(getResources().getColor(R.color.colorPrimary))
                    .cancelable(false);

            MaterialDialog materialDialog=builder.build();
            // build() returns a new dialog each call; the isShowing check keeps an
            // already-displayed dialog from being shown again.
            if (materialDialog != null && !materialDialog.isShowing())
                materialDialog.show();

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
        }else {

            // Adds three rows, each built from the counter as a string, the type "slider" and the
            // counter itself, giving ids "0", "1" and "2".
            for(int i = 0; i<3; i++){
                home h = new home(""+i, "slider", i);
                dataList.add(h);
            }

            // Stops the pull-to-refresh spinner and redraws the list with the three new rows.
            refreshLayout.setRefreshing(false);
            mainAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Back closes an open drawer first; only when it is closed does the activity handle back as
     * usual.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each drawer item starts its screen; the drawer is closed afterward for every item,
        // including Home, which does nothing else.
        if (id == R.id.nav_home) {
            // already on home
        } else if (id == R.id.nav_discover) {

            Intent intent = new Intent(MainActivity.this, DiscoverActivity.class);
            startActivity(intent);

        } else if (id == R.id.nav_trending) {

            Intent intent = new Intent(MainActivity.this, NotificationVideoActivity.class);
            Bundle b = new Bundle();
            b.putString("service", Config.trending_url);
            b.putString("title", "Trending Videos");
            intent.putExtras(b);
            startActivity(intent);

        } else if (id == R.id.nav_facts) {

            Intent intent = new Intent(MainActivity.this, SliderActivity.class);
            Bundle b = new Bundle();
            b.putString("title", "Facts of the day");
            intent.putExtras(b);
            startActivity(intent);

        } else if (id == R.id.nav_search) {

            startActivity(new Intent(MainActivity.this, SearchActivity.class));

        } else if (id == R.id.nav_watchlist) {

            startActivity(new Intent(MainActivity.this, WatchActivity.class));
        }

        else if(id == R.id.nav_disc) {

            startActivity(new Intent(MainActivity.this, DisclaimerActivity.class));
        }
        else if(id == R.id.nav_policy) {

            startActivity(new Intent(MainActivity.this, PolicyActivity.class));

        }

        else if(id == R.id.nav_contact) {

            // Builds a mailto intent addressed to the contact_email string resource, with the app
            // name as subject and body.
            Intent i_email = new Intent(Intent.ACTION_SENDTO);
            i_email.setType("text/plain");
            i_email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            i_email.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name));
            i_email.setData(Uri.parse("mailto:" + getResources().getString(R.string.contact_email)));
            startActivity(i_email);

        }

        else if(id == R.id.nav_rate) {

            // Opens the store page for this package through the market: scheme. Any exception from
            // startActivity, such as no app handling that scheme, is swallowed, so the drawer
            // still closes.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + getPackageName()));
            try {
                startActivity(intent);

            } catch (Exception e) {

            }

        }
        else if(id == R.id.nav_share) {

            utils.shareApplication();

        }

        // Returning true marks the selected item as handled after the drawer closes.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Pages 0 to 3 map to Home, Trending, Watchlist and Discover. The chosen tab's icon and label
     * get colorPrimary and the other three get white. Any other page value changes nothing, and
     * any exception thrown while recolouring is swallowed.
     */
    public void setBottomNavigation(int page){

        try {

            if(page==0){
                utils.setImageTintColor(homeThumbnail,R.color.colorPrimary);
                utils.setImageTintColor(trendingThumbnail,R.color.white);
                utils.setImageTintColor(watchlistThumbnail,R.color.white);
                utils.setImageTintColor(discoverThumbnail,R.color.white);

                homeTitle.setTextColor(getResources().getColor(R.color.colorPrimary));
                trendingTitle.setTextColor(mainActivity.getResources().getColor(R.color.white));
                watchlistTitle.setTextColor(mainActivity.getResources().getColor(R.color.white));
                discoverTitle.setTextColor(mainActivity.getResources().getColor(R.color.white));

            }else if(page==1){
                utils.setImageTintColor(homeThumbnail,R.color.white);
                utils.setImageTintColor(trendingThumbnail,R.color.colorPrimary);
                utils.setImageTintColor(watchlistThumbnail,R.color.white);
                utils.setImageTintColor(discoverThumbnail,R.color.white);

                homeTitle.setTextColor(getResources().getColor(R.color.white));
                trendingTitle.setTextColor(getResources().getColor(R.color.colorPrimary));
                watchlistTitle.setTextColor(getResources().getColor(R.color.white));
                discoverTitle.setTextColor(getResources().getColor(R.color.white));

            }else if(page==2){
                utils.setImageTintColor(homeThumbnail,R.color.white);
                utils.setImageTintColor(trendingThumbnail,R.color.white);
                utils.setImageTintColor(watchlistThumbnail,R.color.colorPrimary);
                utils.setImageTintColor(discoverThumbnail,R.color.white);

                homeTitle.setTextColor(mainActivity.getResources().getColor(R.color.white));
                trendingTitle.setTextColor(mainActivity.getResources().getColor(R.color.white));
                watchlistTitle.setTextColor(mainActivity.getResources().getColor(R.color.colorPrimary));
                discoverTitle.setTextColor(mainActivity.getResources().getColor(R.color.white));

            }else if(page==3){
                utils.setImageTintColor(homeThumbnail,R.color.white);
                utils.setImageTintColor(trendingThumbnail,R.color.white);
                utils.setImageTintColor(watchlistThumbnail,R.color.white);
                utils.setImageTintColor(discoverThumbnail,R.color.colorPrimary);

                homeTitle.setTextColor(mainActivity.getResources().getColor(R.color.white));
                trendingTitle.setTextColor(mainActivity.getResources().getColor(R.color.white));
                watchlistTitle.setTextColor(mainActivity.getResources().getColor(R.color.white));
                discoverTitle.setTextColor(mainActivity.getResources().getColor(R.color.colorPrimary));
            }

        }catch (Exception e){

        }

    }

    /**
     * Does nothing without a network. Otherwise it sends this request through the app's one request
     * queue and ignores error responses.
     */
    public void getNotification(){

        if (utils.isNetworkAvailable()) {
            StringRequest stringRequest = new StringRequest(Config.notification_url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    try {

                        // Only a response whose "scode" field is the string "200" is processed; a
                        // parse failure anywhere in this block is caught and dropped.
                        String scode = new JSONObject(response).getString("scode");
                        if (scode.equals("200")) {

                            notificationJSON jsonObj = new notificationJSON(response);
                            jsonObj.parseJSON();

                            // Clears every unread row (status '0') before the loop re-adds the ids
                            // still served, so rows with status '1', which shakeNotification
                            // treats as read, are the only ones kept across loads.
                            Constant.db.execSQL("delete from db_notification where status='0'");

                            // The parsed arrays are used in parallel by index i, so each of them
                            // needs at least as many entries as ids.
                            for (int i = 0; i < jsonObj.ids.length; i++) {

                                int premium = 0;

                                // CHECK PREMIUM VIDEOS

                                if(jsonObj.menuID[i].equals("0") && jsonObj.dates[i].equals("")) {
                                    // A notification is premium only when menuID is "0" and its
                                    // date is empty. For example, menuID "0" with date "" gives 1,
                                    // while menuID "5" gives 0.
                                    premium = 1;
                                }

                                notification n = new notification(
                                        jsonObj.ids[i],
                                        jsonObj.desc[i],
                                        jsonObj.videoID[i],
                                        jsonObj.menuID[i],
                                        jsonObj.dates[i],
                                        jsonObj.images[i],
                                        jsonObj.timeAgo[i],
                                        false,
                                        premium
                                );
                                // Every notification starts unread; shakeNotification later flips
                                // the ones found in the read rows.
                                notificationList.add(n);

                                Constant.cr = Constant.db.rawQuery("select * from db_notification where n_id=?",
                                        new String[]{String.valueOf(jsonObj.ids[i])});
                                // An id is inserted as unread only when no row for it exists, so
                                // an id already stored as read keeps status '1'.
                                if (Constant.cr.getCount() < 1) {
                                    Constant.db.execSQL("insert into db_notification(n_id,status)" +
                                            "values(?,'0')", new Object[]{String.valueOf(jsonObj.ids[i])});
                                }
                                Constant.cr.close();

                            }

                            // CHECK READ NOTIFICATION
                            shakeNotification();

                        }else{
                            notify = 0;
                        }
                    } catch (final Exception e) {

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            utils.getRequestQueue().add(stringRequest);
        }
    }

    /**
     * For example, if the server returns ids 10, 11 and 12, and 11 is stored with status '1',
     * getNotification leaves 11 and inserts 10 and 12 as '0'. This method then marks 11 read and
     * shakes the bell with 2. If notificationList is null or empty, the bell is not updated.
     */
    public void shakeNotification(){

        if (notificationList != null) {
            if (notificationList.size() >= 1) {

                Constant.cr = Constant.db.rawQuery("select * from db_notification where status='1'", null);
                if (Constant.cr.getCount() >= 1) {
                    Constant.cr.moveToFirst();

                    // Walks every read row and compares its column 1 value with each notification
                    // id. The first match marks that notification read.
                    for (int cr = 0; cr < Constant.cr.getCount(); cr++) {

                        String ids = Constant.cr.getString(1);
                        boolean match = false;

                        for (int i = 0; i<notificationList.size(); i++){
                            if (ids.equals(notificationList.get(i).getIds())) {
                                notificationList.get(i).setRead(true);
                                match = true;
                                break;
                            }
                        }

                        // A read row whose id the server no longer returns is deleted, so read
                        // markers for dropped notifications do not build up.
                        if(!match){
                            // delete this row
                            Constant.db.execSQL("delete from db_notification where n_id=?", new Object[]{ids});
                        }
                        Constant.cr.moveToNext();
                    }
                }
                Constant.cr.close();

                // Counts the remaining unread rows; that count, or 0 when there are none, is
                // passed to the bell.
                Constant.cr = Constant.db.rawQuery("select * from db_notification where status='0'", null);
                if (Constant.cr.getCount() >= 1) {
                    shakingBell.shake(Constant.cr.getCount());
                }else{
                    shakingBell.shake(0);
                }
                Constant.cr.close();
            }
        }

    }

    /**
     * The dialog cannot be cancelled by back or outside touches, so the user must agree or leave
     * the activity.
     */
    public void onDisclaimer() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(MainActivity.this)
                .customView(R.layout.layout_disclaimer, true).autoDismiss(false)
                .positiveText("I, Agree")
                .negativeText("Cancel")
                .backgroundColor(getResources().getColor(R.color.item_background))
                .positiveColor(getResources().getColor(R.color.colorPrimary))
                .negativeColor(getResources().getColor(R.color.colorPrimary))
                .cancelable(false);

        MaterialDialog materialDialog = builder.build();
        if (materialDialog != null && !materialDialog.isShowing())
            materialDialog.show();

        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                // The update has no WHERE clause, so s_disc is set to '1' in every row of
                // db_setting before content loads.
                Constant.db.execSQL("update db_setting set s_disc='" + "1" + "'");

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
