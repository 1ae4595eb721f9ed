/*
 * Helpers for a single activity: window colours, sharing, view sizing and visibility,
 * connectivity, the local SQLite store, image loading, the update check and grid spacing. The
 * database methods work through Constant.db and the shared cursor Constant.cr, so createDatabase
 * must run before addToWatchList or addToLike. The update check runs from checkUpdateApp through
 * the one static Volley queue to showJsonVersion, which may raise a dialog. Most instance methods
 * reach the platform through the activity given at construction, while the nested grid decoration
 * needs none of it.
 */
package com.mivevik.factsdiary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.mivevik.factsdiary.MainActivity;
import com.mivevik.factsdiary.R;
import com.mivevik.factsdiary.Widget2.CustomToast;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class Utils {
    Activity activity;
    /**
     * The app's one request queue; its dispatcher threads start with the first request and serve
     * every later one.
     */
    static RequestQueue requestQueue;

    public Utils(Activity activity) {
        this.activity = activity;
    }

    /**
     * Runs only on API 21 and above, where setStatusBarColor and setNavigationBarColor exist; the
     * system-bar-backgrounds flag is what lets the window paint those bars, and both get
     * colorPrimary as a solid colour.
     */
    public void setStatusBarGradient() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(R.color.colorPrimary));
            window.setNavigationBarColor(activity.getResources().getColor(R.color.colorPrimary));
        }
    }

    public void shareApplication() {
        String shareText = android.text.Html.fromHtml("").toString();
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The chooser text is the converted HTML followed directly by the store link from
        // getAppLink.
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText + getAppLink());
        sendIntent.setType("text/plain");
        activity.startActivity(Intent.createChooser(sendIntent, "Share via"));
    }

    public String getAppLink() {
        // Built from the running package name, so it follows the application id of the installed
        // build.
        return "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
    }

    public void showVisibility(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public void hideVisibility(View view) {
        view.setVisibility(View.GONE);
    }


    public int dpToPx(int dp) {
        Resources r = activity.getResources();
        // applyDimension scales by display density and Math.round takes the nearest pixel: 8 dp at
        // density 1.5 gives 12 px, and 5 dp gives 7.5, rounded to 8.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }


    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline here, as does a network that exists but is not yet connected.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public Animation getAnimation() {
        return AnimationUtils.loadAnimation(activity, android.R.anim.fade_in);
    }


    /**
     * True only when the view is non-null, shown along with all its ancestors, and some part of
     * its on-screen rectangle overlaps the display bounds from getScreenWidth and getScreenHeight;
     * a view scrolled fully away gives false.
     */
    public boolean isVisible(final View view) {
        if (view == null) {
            return false;
        }
        if (!view.isShown()) {
            return false;
        }
        final Rect actualPosition = new Rect();
        view.getGlobalVisibleRect(actualPosition);
        final Rect screen = new Rect(0, 0, getScreenWidth(), getScreenHeight());
        return actualPosition.intersect(screen);
    }

    public int getScreenWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public int getScreenHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public void setImageTintColor(ImageView img, int color) {
        // color is a colour resource id, resolved through ContextCompat before use as the filter,
        // so an already resolved colour int passed here would be looked up as an id.
        img.setColorFilter(ContextCompat.getColor(activity, color));
    }

    public void createDatabase() {
        // The database is private to the app, and the create-if-not-exists statements leave
        // existing tables and rows untouched, so this can run on every launch.
        Constant.db = activity.openOrCreateDatabase("facts_diary", activity.MODE_PRIVATE, null);
        //main three
        Constant.db.execSQL("create table if not exists db_notification(id INTEGER PRIMARY KEY AUTOINCREMENT,n_id text,status text)");
        Constant.db.execSQL("create table if not exists db_watch(id INTEGER PRIMARY KEY AUTOINCREMENT,v_id text,v_name text,v_video_id text,v_image text,menu_id text,submenu_id text,likes text,views text,v_duration text,menu_name text)");
        Constant.db.execSQL("create table if not exists db_like(id INTEGER PRIMARY KEY AUTOINCREMENT,v_id text)");
        //table for settings
        Constant.db.execSQL("create table if not exists db_setting(s_tour text,s_disc text)");

        // db_setting is seeded with one row of '0','0' only when it is empty, so later launches
        // keep whatever values were stored.
        Constant.cr = Constant.db.rawQuery("select * from db_setting", null);
        if (Constant.cr.getCount() == 0) {
            Constant.db.execSQL("insert into db_setting(s_tour,s_disc)values('0','0')");
        }
        Constant.cr.close();
    }

    /**
     * Records a viewed video once per v_id; a repeat call with the same id inserts nothing. When
     * the table holds more than watchListLimit rows, the oldest row is deleted first. The test is
     * strictly greater, so with a limit of 40 the 41st entry goes in without a delete, and the
     * table then stays at 41 rows, each later insert replacing the oldest.
     */
    public void addToWatchList(String id, String name, String video_id, String image, String cat_id, String subcat_id, String likes, String views, String duration, String menuname) {
        String TableName = Constant.watchListTableName;

        String selectQuery = "select * from " + TableName + " where v_id=?";
        // Constant.cr is shared with addToLike and createDatabase. It is closed before being
        // reassigned, and the final close covers whichever query is still open: the duplicate
        // check or the full count.
        Constant.cr = Constant.db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
        if (Constant.cr.getCount() == 0) {
            Constant.cr.close();
            String selectQuery2 = "select * from " + TableName;
            Constant.cr = Constant.db.rawQuery(selectQuery2, null);
            if (Constant.cr.getCount() > Constant.watchListLimit) {

                // AUTOINCREMENT ids only grow, so the smallest id is the entry added earliest.
                String selectMin = "select min(id) from " + TableName;
                Cursor c = Constant.db.rawQuery(selectMin, null);
                String minId = "0";
                c.moveToFirst();
                if (c.moveToFirst()) {
                    minId = c.getString(0);
                }
                c.close();
                Constant.db.execSQL("delete from " + TableName + " where id=" + minId);


                // Single quotes are stripped from the name before storing; all ten values go in as
                // bound arguments in the listed column order.
                Constant.db.execSQL("insert into " + Constant.watchListTableName + "(v_id,v_name,v_video_id,v_image,menu_id,submenu_id,likes,views,v_duration,menu_name)values(?,?,?,?,?,?,?,?,?,?)", new Object[]{id, name.replaceAll("'", ""), video_id, image, cat_id, subcat_id, likes, views, duration, menuname});

            } else {
                Constant.db.execSQL("insert into " + Constant.watchListTableName + "(v_id,v_name,v_video_id,v_image,menu_id,submenu_id,likes,views,v_duration,menu_name)values(?,?,?,?,?,?,?,?,?,?)", new Object[]{id, name.replaceAll("'", ""), video_id, image, cat_id, subcat_id, likes, views, duration, menuname});


            }
        }
        Constant.cr.close();
    }

    /**
     * Same once-per-id rule and oldest-first eviction as addToWatchList, checked against
     * likeListLimit and storing only the video id.
     */
    public void addToLike(String id) {
        String TableName = Constant.likeTableName;

        String selectQuery = "select * from " + TableName + " where v_id=?";
        Constant.cr = Constant.db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
        if (Constant.cr.getCount() == 0) {
            Constant.cr.close();
            String selectQuery2 = "select * from " + TableName;
            Constant.cr = Constant.db.rawQuery(selectQuery2, null);
            if (Constant.cr.getCount() > Constant.likeListLimit) {
                String selectMin = "select min(id) from " + TableName;
                Cursor c = Constant.db.rawQuery(selectMin, null);
                String minId = "0";
                c.moveToFirst();
                if (c.moveToFirst()) {
                    minId = c.getString(0);
                }
                c.close();
                Constant.db.execSQL("delete from " + TableName + " where id=" + minId);
                Constant.db.execSQL("insert into " + Constant.likeTableName + "(v_id)values(?)", new Object[]{id});
            } else {
                Constant.db.execSQL("insert into " + Constant.likeTableName + "(v_id)values(?)", new Object[]{id});
            }
        }
        Constant.cr.close();
    }


    /**
     * Sets up the ImageLoader singleton with a memory cache and an unbounded disk cache under
     * CACHE_DIR in the app's own cache area, decoding to RGB_565 at exact scale. If that setup
     * throws, it retries with no explicit disk cache and without memory caching in the display
     * options. If the retry also throws, null is returned, so callers must check.
     */
    public ImageLoader initImageLoader() {
        ImageLoader imageLoader = null;
        try {
            File cacheDir = StorageUtils.getOwnCacheDirectory(activity, Constant.CACHE_DIR);
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                    .cacheOnDisk(true).cacheInMemory(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(activity)
                    .defaultDisplayImageOptions(defaultOptions)
                    .diskCache(new UnlimitedDiskCache(cacheDir)).memoryCache(new WeakMemoryCache())
                    .build();
            imageLoader = ImageLoader.getInstance();
            imageLoader.init(config);
        } catch (Exception e) {
            try {
                DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheOnDisk(true)
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .bitmapConfig(Bitmap.Config.RGB_565).build();
                ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(activity)
                        .defaultDisplayImageOptions(defaultOptions).memoryCache(new WeakMemoryCache())
                        .build();
                imageLoader = ImageLoader.getInstance();
                imageLoader.init(config);
            } catch (Exception ignored) {
            }
        }
        return imageLoader;
    }


    /**
     * Volley is given the application context rather than the activity, since the queue is static
     * and outlives any one screen.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(activity.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Does nothing when offline. Volley delivers the response on the main thread, where
     * showJsonVersion can build a dialog; request errors are ignored, so a failed check shows
     * nothing.
     */
    public void checkUpdateApp() {
        if (isNetworkAvailable()) {
            StringRequest request = new StringRequest(Config.update_url, new Response.Listener<String>() {
                @Override
                public void onResponse(final String response) {
                    showJsonVersion(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });

            getRequestQueue().add(request);
        }
    }

    /**
     * Shows an update dialog unless scode is "100". Only the first entry of app_version is read:
     * app_update_desc is rendered as HTML, and app_update_skip equal to "yes" adds a Skip button.
     * Any parsing or lookup failure, such as a missing key, is swallowed and no dialog appears.
     */
    public void showJsonVersion(String json) {
        try {

            JSONObject mainJson = new JSONObject(json);
            JSONArray jsonArray = mainJson.getJSONArray("app_version");

            if (!mainJson.getString("scode").equals("100")) {
                if (jsonArray.length() >= 1) {
                    JSONObject c = jsonArray.getJSONObject(0);

                    String app_update_desc = c.getString("app_update_desc");

                    MaterialDialog.Builder builder = null;
                    if (c.getString("app_update_skip").equals("yes")) {
                        // autoDismiss(false) and cancelable(false) stop button presses, back and
                        // outside taps from closing the dialog, leaving that to explicit cancel
                        // calls.
                        builder = new MaterialDialog.Builder(activity)
                                .customView(R.layout.layout_update, true)
                                .autoDismiss(false)
                                .positiveText("Update")
                                .negativeText("Skip")
                                .backgroundColor(activity.getResources().getColor(R.color.item_background))
                                .positiveColor(activity.getResources().getColor(R.color.colorPrimary))
                                .negativeColor(activity.getResources().getColor(R.color.colorPrimary))
                                .cancelable(false);
                    } else {
                        builder = new MaterialDialog.Builder(activity)
                                .customView(R.layout.layout_update, true)
                                .autoDismiss(false)
                                .positiveText("Update")
                                .backgroundColor(activity.getResources().getColor(R.color.item_background))
                                .positiveColor(activity.getResources().getColor(R.color.colorPrimary))
                                .cancelable(false);
                    }


                    // The dialog is built first so that its custom layout exists and the
                    // description view can be found inside it.
                    MaterialDialog dialog = builder.build();

                    TextView tv_desc = (TextView) dialog.findViewById(R.id.layout_update_tv_desc);
                    tv_desc.setText(Html.fromHtml(app_update_desc));

                    builder.negativeText("Skip");


                    if (dialog != null && !dialog.isShowing()) {
                        dialog.show();
                    }

                    builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Opens the store page through a market URI. The dialog is cancelled
                            // only if that start succeeds; with no app to handle it, the exception
                            // is swallowed and the dialog stays up.
                            Intent i = new Intent(android.content.Intent.ACTION_VIEW);
                            i.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
                            try {
                                activity.startActivity(i);
                                dialog.cancel();

                            } catch (Exception ignored) {
                            }
                        }
                    });

                    builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.cancel();
                        }
                    });
                }
            }
        } catch (Exception ignored) {
        }
    }

    public void hideKeyBoard(View v) {
        InputMethodManager inputMethodManagerObj = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the given view's window token, so the view must be attached to a window for this to
        // have any effect.
        inputMethodManagerObj.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }


    /**
     * Packs video details under fixed keys, renaming some parameters on the way: menuids goes
     * under "menu_id", catids under "sub_menu_id" and video_duration under "duration". Readers of
     * the bundle must use these key names.
     */
    public Bundle getBundle(String ids, String names, String video_id, String images,
                            String menuids, String catids, String likes, String views, String video_duration, String menu_name) {
        Bundle bundle = new Bundle();
        bundle.putString("ids", ids);
        bundle.putString("names", names);
        bundle.putString("video_id", video_id);
        bundle.putString("images", images);
        bundle.putString("menu_id", menuids);
        bundle.putString("sub_menu_id", catids);

        bundle.putString("likes", likes);
        bundle.putString("views", views);
        bundle.putString("duration", video_duration);
        bundle.putString("menu_name", menu_name);

        return bundle;
    }


    public void showToast(String s) {
        CustomToast toast = new CustomToast(activity);
        toast.setCustomView(s);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public void setHome() {
        // Relies on the static MainActivity.mainActivity being set; it selects the first bottom
        // navigation tab and checks the first drawer menu item.
        MainActivity.mainActivity.setBottomNavigation(0);
        MainActivity.mainActivity.navigationView.getMenu().getItem(0).setChecked(true);
    }


    /**
     * Adds per-item offsets so every grid column keeps the same width while the gaps stay equal;
     * with includeEdge the outer border also gets spacing. For 3 columns and spacing 12, the
     * columns get left/right offsets of 12/4, 8/8 and 4/12. Each pair sums to 16, and the gaps
     * between neighbours are 4+8 and 8+4, both 12.
     */
    public static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            // Each item's column is its adapter position modulo spanCount, which assumes every
            // item spans exactly one column.
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Multiplying before dividing keeps integer precision; dividing spacing by
                // spanCount first could truncate to 0 when spacing is small.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets a top offset, while every item gets a bottom one, so
                // rows sit one spacing apart and the grid is framed above and below.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges the side offsets sum to spacing minus spacing/spanCount per item.
                // For 3 columns and spacing 12, left/right are 0/8, 4/4 and 8/0, leaving 12
                // between columns and nothing at the borders.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Rows after the first get a top offset, giving spacing between rows and none
                // above the first row or below the last.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
