/*
 * Feeds a RecyclerView of videos in which each entry is drawn either as a video card (thumbnail,
 * title, duration, view count) or as a category row with a horizontal nested list. getItemViewType
 * returns the position, and onCreateViewHolder reads that entry's type: 1 gives a category row and
 * anything else gives a video card. Tapping a card bundles the video's fields and opens
 * VideoPlayActivity. The category row takes its items from the static list on
 * MainAdapter.CategoryHolder and hides its view-all control. The adapter also holds a load-more
 * listener and a loading flag, which callers set through setOnLoadMoreListener and setLoaded.
 */
package com.mivevik.factsdiary.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivevik.factsdiary.R;
import com.mivevik.factsdiary.activity.VideoPlayActivity;
import com.mivevik.factsdiary.model.videos;
import com.mivevik.factsdiary.support.OnLoadMoreListener;
import com.mivevik.factsdiary.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Random;

public class VideoAdapter extends RecyclerView.Adapter {


    private final int VIEW_TYPE_ITEM = 0;
    final int VIEW_TYPE_LOADING = 1;

    private List<videos> videoList;
    private Activity activity;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean isLoading;
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    Utils utils;
    ImageLoader imageLoader;

    public Random random = new Random();

    public VideoAdapter(List<videos> videoList, Activity activity) {
        this.videoList = videoList;
        this.activity = activity;
        utils = new Utils(this.activity);
        imageLoader = utils.initImageLoader();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns the position, so viewType indexes the list
        if (videoList.get(viewType).getType() == 1) {
            // Type 1 entries become category rows; every other type value, including 0, becomes a
            // video card.
            View view = LayoutInflater.from(activity)
                    .inflate(R.layout.item_category, parent, false);
            return new CategoryHolder(view);
        } else {
            View view = LayoutInflater.from(activity)
                    .inflate(R.layout.item_list_video, parent, false);
            return new VideoHolder(view);
        }


    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof VideoHolder) {

            // The model is looked up by position, and the holder was created for this same
            // position because the view type equals the position.
            final videos model = videoList.get(position);
            final VideoHolder viewHolder = (VideoHolder) holder;

            imageLoader.displayImage(model.getImages(), viewHolder.thumbnail);

            // Names pass through Html.fromHtml, so markup or entities in the title render as
            // formatted text rather than raw tags.
            viewHolder.title.setText(Html.fromHtml(model.getNames()));
            // Duration and views are shown exactly as the model returns them, with no formatting
            // here.
            viewHolder.duration.setText(model.getDuration());
            viewHolder.views.setText(model.getViews());


            // The listener is re-set on each bind and captures this row's model, so a recycled
            // holder never opens a previous row's video.
            viewHolder.topLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, VideoPlayActivity.class);
                    // The same ten fields the other adapters pass are bundled as extras for
                    // VideoPlayActivity.
                    Bundle bundle = utils.getBundle(model.getIds(), model.getNames(), model.getVideoID(), model.getImages(), model.getMenuID(), model.getSubmenuID(), model.getLikes(), model.getViews(), model.getDuration(), model.getMenuName());
                    intent.putExtras(bundle);
                    activity.startActivity(intent);

                }
            });


        } else if (holder instanceof CategoryHolder) {
            final CategoryHolder viewHolder = (CategoryHolder) holder;

            // A fresh CategoryAdapter is attached on each bind over the shared static list; if
            // that list is null or empty, no adapter is set and the nested list shows nothing.
            if (MainAdapter.CategoryHolder.dataList != null && MainAdapter.CategoryHolder.dataList.size() >= 1) {
                viewHolder.categoryAdapter = new CategoryAdapter(activity, MainAdapter.CategoryHolder.dataList);
                viewHolder.recyclerView.setAdapter(viewHolder.categoryAdapter);
            }


        }

    }


    /**
     * Only resets the loading flag to false; it does not notify the adapter, so callers must still
     * report any items they add.
     */
    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public int getItemCount() {
        return (videoList == null) ? 0 : videoList.size();
    }

    /**
     * Stores the listener for load-more requests, replacing any earlier one; passing null clears
     * it.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, which is what lets
        // onCreateViewHolder use viewType as a list index.
        return position;
    }

    /**
     * Inner class so the constructor can use the outer activity and utils to configure the nested
     * list.
     */
    public class CategoryHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;
        CategoryAdapter categoryAdapter;
        LinearLayout viewAll;

        public CategoryHolder(View view) {
            super(view);
            recyclerView = view.findViewById(R.id.item_category_recycler);
            viewAll = view.findViewById(R.id.item_category_layout_view_all);

            // Unlike the slider adapter's category row, this one hides the view-all control and
            // gives it no click handler.
            viewAll.setVisibility(View.GONE);

            // Layout manager, spacing decoration and animator are set once per holder at creation,
            // and only when the shared category list has at least one item.
            if (MainAdapter.CategoryHolder.dataList != null && MainAdapter.CategoryHolder.dataList.size() >= 1) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.addItemDecoration(new Utils.GridSpacingItemDecoration(MainAdapter.CategoryHolder.dataList.size(), utils.dpToPx(8), false));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
            }

        }
    }


    /**
     * Static holder for a video card; its views are public so they can be filled from the bind
     * method.
     */
    public static class VideoHolder extends RecyclerView.ViewHolder {

        public LinearLayout topLayout;
        public ImageView thumbnail;
        public TextView title;
        public TextView duration;
        public TextView views;


        public VideoHolder(View view) {
            super(view);

            thumbnail = view.findViewById(R.id.item_list_video_img_thumbnail);
            topLayout = view.findViewById(R.id.item_list_video_layout_top);
            title = view.findViewById(R.id.itemlist_video_tv_title);
            duration = view.findViewById(R.id.item_list_video_tv_duration);
            views = view.findViewById(R.id.item_list_video_tv_views);


        }
    }


}
