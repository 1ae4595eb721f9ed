/*
 * Builds the home screen list, where each entry of a list of home items becomes one of three
 * sections: a paged slider, a horizontal category strip or a vertical list of facts grouped by
 * category. The view type is the position itself, and onCreateViewHolder reads that entry's type
 * to choose the layout and holder. Each bind creates the section's inner adapter, fires a Volley
 * string request when the network is up, and fills the holder's list from the JSON reply before
 * notifying the inner adapter. A failed or non-200 slider reply opens a blocking error dialog
 * through onError.
 */
package com.mivevik.factsdiary.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mivevik.factsdiary.MainActivity;
import com.mivevik.factsdiary.R;
import com.mivevik.factsdiary.activity.DiscoverActivity;
import com.mivevik.factsdiary.activity.SliderActivity;
import com.mivevik.factsdiary.json.categoryJSON;
import com.mivevik.factsdiary.json.sliderJSON;
import com.mivevik.factsdiary.model.category;
import com.mivevik.factsdiary.model.categoryvideo;
import com.mivevik.factsdiary.model.categoryvideo2;
import com.mivevik.factsdiary.model.home;
import com.mivevik.factsdiary.model.slider;
import com.mivevik.factsdiary.utils.Config;
import com.mivevik.factsdiary.utils.Constant;
import com.mivevik.factsdiary.utils.Utils;
import com.mivevik.factsdiary.widget.Loader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The outer adapter is typed raw, so the holders are told apart with instanceof in
 * onBindViewHolder rather than by generic type.
 */
public class MainAdapter extends RecyclerView.Adapter {

    /**
     * Shared helper built from the activity in the constructor; it supplies the network check, the
     * click animation, dp conversion and view hiding used during binds.
     */
    Utils utils;
    /**
     * Image loader obtained once from utils when the adapter is built.
     */
    ImageLoader imageLoader;
    /**
     * Sections to show in order; only getType() of each entry is read, and a null list makes the
     * adapter report zero items.
     */
    private List<home> dataList;
    private Activity activity;

    /**
     * The activity is kept both as the context for inflating and requests and as the target of
     * startActivity and finish calls.
     */
    public MainAdapter(List<home> data, Activity activity) {
        this.dataList = data;
        this.activity = activity;
        utils = new Utils(activity);
        imageLoader = utils.initImageLoader();
    }

    /**
     * Because getItemViewType returns the position, viewType here equals the position, so
     * dataList.get(viewType) is that section's own entry. Type 0 maps to the slider layout, 1 to
     * the category layout, and any other value falls through to facts. For example, with types {0,
     * 1, 2} the entry at position 2 gets a FactsHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (dataList.get(viewType).getType() == 0){
            View view = LayoutInflater.from(activity).inflate(R.layout.item_slider,parent,false);
            return new SliderHolder(view);
        } else if (dataList.get(viewType).getType() == 1){
            View view = LayoutInflater.from(activity).inflate(R.layout.item_category,parent,false);
            return new CategoryHolder(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_facts,parent,false);
            return new FactsHolder(view);
        }
    }

    /**
     * Branches on the holder's class, not on the position, so each branch works only through the
     * fields of its own holder type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof SliderHolder){
            final SliderHolder sliderHolder = (SliderHolder)holder;
            // A new list and adapter are made on every bind, and the pager is attached before the
            // request so it starts empty and is filled when the reply arrives.
            sliderHolder.dataList = new ArrayList<slider>();
            sliderHolder.sliderAdapter = new SliderAdapter(activity, sliderHolder.dataList);
            sliderHolder.viewPager.setAdapter(sliderHolder.sliderAdapter);

            // json request
            if (utils.isNetworkAvailable()) {

                // The query suffix is appended directly to Config.slider_url, which therefore must
                // already carry a query string for the added parameter to be read as one.
                StringRequest request = new StringRequest(Config.slider_url + "&video_limit=" + Constant.sliderLimit,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    // The reply is parsed twice: once here only to read the
                                    // "scode" status, then again by sliderJSON to fill its
                                    // parallel arrays.
                                    JSONObject objJson = new JSONObject(response);
                                    String code = objJson.getString("scode");
                                    if (code.equals("200")) {
                                        sliderJSON json = new sliderJSON(response);
                                        json.parseJSON();

                                        // The sliderJSON arrays are read in parallel with the same
                                        // index, so each must be at least as long as ids; a
                                        // shorter one throws and ends the loop inside the try.
                                        for (int i = 0 ; i < json.ids.length; i++) {
                                            slider s = new slider(
                                                    json.ids[i],
                                                    json.names[i],
                                                    json.videoID[i],
                                                    json.images[i],
                                                    json.menuID[i],
                                                    json.submenuID[i],
                                                    json.likes[i],
                                                    json.views[i],
                                                    json.duration[i],
                                                    json.menuName[i]
                                            );
                                            sliderHolder.dataList.add(s);
                                        }

                                        // The indicator is shown and tied to the pager only after
                                        // the data arrives, so it stays hidden when there is no
                                        // network, on an error or on a non-200 status.
                                        sliderHolder.sliderAdapter.notifyDataSetChanged();
                                        sliderHolder.pageIndicatorView.setVisibility(View.VISIBLE);
                                        sliderHolder.pageIndicatorView.setViewPager(sliderHolder.viewPager);

                                    } else {
                                        // Any status other than "200" is treated like a transport
                                        // failure and opens the retry dialog.
                                        onError();
                                    }

                                } catch (Exception e) {
                                    onError();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onError();
                    }
                });

                // Every request goes through the app's one request queue.
                utils.getRequestQueue().add(request);
            }

            // The listener is set on every bind, outside the network check, so "view all" works
            // even when the request was skipped.
            sliderHolder.viewAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.startAnimation(utils.getAnimation());
                    Intent i = new Intent(activity, SliderActivity.class);
                    Bundle b = new Bundle();
                    b.putString("title", "Highlighted Facts");
                    i.putExtras(b);
                    activity.startActivity(i);
                }
            });

        } else if (holder instanceof CategoryHolder){
            // Writes to categoryHolder.dataList reach a static field, so every CategoryHolder sees
            // the list assigned by the latest bind.
            final CategoryHolder categoryHolder = (CategoryHolder)holder;

            // INITIALIZE LIST ADAPTER
            categoryHolder.dataList = new ArrayList<category>();
            categoryHolder.categoryAdapter = new CategoryAdapter(activity, categoryHolder.dataList);
            // The reply fills the list of this bind, even when a later bind has replaced the
            // shared one.
            final List<category> categories = categoryHolder.dataList;

            // INITIALIZE RECYCLER VIEW
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);

            categoryHolder.recyclerView.setLayoutManager(layoutManager);
            categoryHolder.recyclerView.setAdapter(categoryHolder.categoryAdapter);

            // JSON Request
            if (utils.isNetworkAvailable()) {

                StringRequest request = new StringRequest(Config.category_url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jObj = new JSONObject(response);
                            String code = jObj.getString("scode");

                            if (code.equals("200")) {
                                categoryJSON json = new categoryJSON(response);
                                json.parseJSON();
                                // Same parallel-array pattern as the slider: each categoryJSON
                                // array is read at index i up to the length of ids.
                                for (int i = 0 ; i < json.ids.length; i++) {
                                    category c = new category(
                                            json.ids[i],
                                            json.names[i],
                                            json.colors[i],
                                            json.totalVideo[i],
                                            json.images[i],
                                            json.submenu[i]
                                    );
                                    categories.add(c);
                                }

                                // The span count given to the spacing decoration is the number of
                                // categories received, e.g. 6 categories gives 6 spans of 8 dp
                                // spacing, matching one row holding all items. The decoration is
                                // added once, by the first successful reply.
                                if (categoryHolder.recyclerView.getItemDecorationCount() == 0)
                                    categoryHolder.recyclerView.addItemDecoration(new Utils.GridSpacingItemDecoration(categories.size(), utils.dpToPx(8), false));
                                categoryHolder.recyclerView.setItemAnimator(new DefaultItemAnimator());
                                // Notifying after the items are added makes the strip show the
                                // whole list at once.
                                categoryHolder.categoryAdapter.notifyDataSetChanged();

                            }

                        } catch (Exception e) {

                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });

                utils.getRequestQueue().add(request);

            }


            // Opens DiscoverActivity with no extras; unlike the slider's button it passes no
            // title.
            categoryHolder.viewAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.startAnimation(utils.getAnimation());
                    Intent i = new Intent(activity, DiscoverActivity.class);
                    activity.startActivity(i);
                }
            });


        } else if (holder instanceof FactsHolder){
            final FactsHolder factsHolder = (FactsHolder)holder;
            // SET MANAGERS
            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 1);
            factsHolder.recyclerView.setLayoutManager(gridLayoutManager);
            if (factsHolder.recyclerView.getItemDecorationCount() == 0)
                factsHolder.recyclerView.addItemDecoration(new Utils.GridSpacingItemDecoration(1, utils.dpToPx(20), false));
            factsHolder.recyclerView.setItemAnimator(new DefaultItemAnimator());

            // The adapter wraps the holder's own list, which is created once when the holder is
            // built; each reply empties it before adding its categories.
            factsHolder.factsAdapter = new FactsAdapter(factsHolder.dataList, activity);
            factsHolder.recyclerView.setAdapter(factsHolder.factsAdapter);

            if (utils.isNetworkAvailable()) {

                StringRequest request = new StringRequest(Config.home_url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            JSONObject jObj = new JSONObject(response);
                            String code = jObj.getString("scode");

                            if (code.equals("200")) {

                                // The loader is hidden only on a "200" status; on errors or
                                // without network it stays visible.
                                utils.hideVisibility(factsHolder.loading);

                                JSONArray appCategory = jObj.getJSONArray("app_category");
                                factsHolder.dataList.clear();
                                for (int i = 0; i < appCategory.length(); i++) {

                                    // Every fourth category is marked type 1 and the others type
                                    // 0: j is the 1-based index, so i = 3 gives j = 4 and 4 % 4 ==
                                    // 0, while i = 0, 1, 2 stay 0. FactsAdapter receives this type
                                    // with each group.
                                    int type = 0;
                                    int j = i + 1;
                                    if (j % 4 == 0) {
                                        type = 1;
                                    }

                                    List<categoryvideo2> videoList = new ArrayList<categoryvideo2>();

                                    JSONObject obj = appCategory.getJSONObject(i);
                                    JSONArray video = obj.getJSONArray("video");

                                    String menuID = obj.getString("app_menu_id");
                                    String menuName = obj.getString("app_menu_name");
                                    // Html.fromHtml decodes HTML entities and tags in the name to
                                    // plain text before it is displayed; the video and menu names
                                    // below get the same treatment.
                                    menuName = Html.fromHtml(menuName).toString();

                                    // parse videos
                                    for (int vi = 0; vi < video.length(); vi++) {
                                        JSONObject videoDetails = video.getJSONObject(vi);

                                        String vID = videoDetails.getString("app_video_id");
                                        String text = videoDetails.getString("app_video_name");
                                        if (text.contains("\n")) {
                                            Toast.makeText(activity, "yes", Toast.LENGTH_SHORT).show();
                                        }
                                        String vName = videoDetails.getString("app_video_name");
                                        vName = Html.fromHtml(vName).toString();
                                        String vPath = videoDetails.getString("app_video_path");
                                        String vImagePath = videoDetails.getString("app_video_image_path");
                                        String vMenuID = videoDetails.getString("app_menu_id");
                                        String vSubMenuID = videoDetails.getString("app_sub_menu_id");
                                        String vLike = videoDetails.getString("app_video_like");
                                        String vView = videoDetails.getString("app_video_view");
                                        String vDuration = videoDetails.getString("app_video_duration");
                                        String vMenuName = videoDetails.getString("app_menu_name");
                                        vMenuName = Html.fromHtml(vMenuName).toString();

                                        // add video
                                        categoryvideo2 c = new categoryvideo2(vID, vName, vPath, vImagePath, vMenuID, vSubMenuID,vLike, vView, vDuration, vMenuName);
                                        videoList.add(c);
                                    }

                                    // A group holds the category's id, decoded name, the layout
                                    // type chosen above and all of its parsed videos.
                                    categoryvideo cat = new categoryvideo(menuID, menuName, type, videoList);
                                    factsHolder.dataList.add(cat);

                                }

                                // A single notify after all categories are parsed, so the list
                                // appears at once rather than group by group.
                                factsHolder.factsAdapter.notifyDataSetChanged();

                            }

                        } catch (Exception e) {

                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });

                utils.getRequestQueue().add(request);
            }

        }
    }

    @Override
    public int getItemCount() {
        // Null-safe count so a missing list shows nothing instead of throwing.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Shows an error dialog with a custom layout that cannot be dismissed by tapping outside or
     * pressing back, and does not close itself on button presses.
     */
    public void onError() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity).customView(R.layout.layout_error,true)
                .autoDismiss(false)
                .positiveText("Retry")
                .negativeText("Cancel")
                .backgroundColor(activity.getResources().getColor(R.color.item_background))
                .positiveColor(activity.getResources().getColor(R.color.colorPrimary))
                .negativeColor(activity.getResources().getColor(R.color.colorPrimary))
                .cancelable(false);

        MaterialDialog dialog =  builder.build();

        // Shows the dialog only when it was built and is not already visible.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }

        // Retry asks the running MainActivity to run init again through its static instance, then
        // closes the dialog.
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                MainActivity.mainActivity.init();
                dialog.cancel();
            }
        });

        // Cancel closes the dialog and then finishes the host activity.
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.cancel();
                activity.finish();
            }
        });
    }

    /**
     * Each position is its own view type, so RecyclerView reuses a holder only for the same
     * position, and onCreateViewHolder can look up the entry by this value.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds the pager, its indicator and the "view all" label; the list and adapter are filled in
     * on each bind.
     */
    public static class SliderHolder extends RecyclerView.ViewHolder {

        public List<slider> dataList;
        public SliderAdapter sliderAdapter;
        public ViewPager viewPager;
        public PageIndicatorView pageIndicatorView;
        public TextView viewAll;

        public SliderHolder(View itemView) {
            super(itemView);
            viewPager = itemView.findViewById(R.id.item_slider_viewpager);
            pageIndicatorView = itemView.findViewById(R.id.item_slider_page_indicator);
            viewAll = itemView.findViewById(R.id.item_slider_tv_view_all);
        }
    }

    public static class CategoryHolder extends RecyclerView.ViewHolder{

        /**
         * Static, so one list is shared by all CategoryHolder instances and is replaced on each
         * category bind.
         */
        public static List<category> dataList;
        CategoryAdapter categoryAdapter;
        RecyclerView recyclerView;
        LinearLayout viewAll;

        public CategoryHolder(View itemView) {
            super(itemView);

            viewAll = itemView.findViewById(R.id.item_category_layout_view_all);
            recyclerView = itemView.findViewById(R.id.item_category_recycler);
        }
    }

    public static class FactsHolder extends RecyclerView.ViewHolder {

        List<categoryvideo> dataList = new ArrayList<>();
        /**
         * Static, so it refers to the recycler found by the most recently constructed FactsHolder
         * and is shared by all instances.
         */
        public static RecyclerView recyclerView;
        FactsAdapter factsAdapter;
        /**
         * Progress view found in the facts layout and hidden once a "200" reply arrives.
         */
        Loader loading;

        public FactsHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.item_facts_recycler);
            loading = itemView.findViewById(R.id.item_facts_process_loading);

        }
    }

}
