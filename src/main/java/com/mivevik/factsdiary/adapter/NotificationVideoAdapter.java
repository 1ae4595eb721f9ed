/*
 * Lists CustomVideo entries in a RecyclerView: entries of type 1 become a horizontal category
 * strip and all others become video rows that open the player. The strip takes its items from the
 * static dataList on MainAdapter.CategoryHolder, so it only shows categories when that list is
 * non-null and non-empty at bind time. setLoaded and setOnLoadMoreListener store paging state for
 * callers.
 */
package com.mivevik.factsdiary.adapter;

import android.app.Activity;
import android.content.Intent;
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
import com.mivevik.factsdiary.model.CustomVideo;
import com.mivevik.factsdiary.support.OnLoadMoreListener;
import com.mivevik.factsdiary.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Random;

public class NotificationVideoAdapter extends RecyclerView.Adapter{

    private final int VIEW_TYPE_ITEM = 0;
    final int VIEW_TYPE_LOADING = 1;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean isLoading;
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    private Activity activity;
    private List<CustomVideo> videoList;
    ImageLoader imageLoader;
    Utils utils;
    public Random random = new Random();

    public NotificationVideoAdapter(List<CustomVideo> videoList, Activity activity){
        this.videoList = videoList;
        this.activity = activity;
        utils = new Utils(this.activity);
        imageLoader = utils.initImageLoader();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
        // As in getItemViewType, viewType is the position, so the entry at that index decides the
        // layout: type 1 gets the category strip, anything else a video row.
        if (videoList.get(viewType).getType()==1) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_category, parent, false);
            return new CategoryHolder(itemView);
        }else {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_list_video, parent, false);
            return new VideoHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof VideoHolder) {
            final CustomVideo model = videoList.get(position);
            VideoHolder videoHolder = (VideoHolder) holder;
            imageLoader.displayImage(model.getImages(), videoHolder.thumbnail);
            // Names go through Html.fromHtml, so entities and tags in them show as styled text.
            videoHolder.title.setText(Html.fromHtml(model.getNames()));
            videoHolder.duration.setText(model.getDuration());
            videoHolder.views.setText(model.getViews());

            videoHolder.topLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, VideoPlayActivity.class);
                    // utils.getBundle packs this video's fields as the player's extras.
                    intent.putExtras(utils.getBundle(model.getIds(), model.getNames(), model.getVideoID(), model.getImages(), model.getMenuID(), model.getSubmenuID(), model.getLikes(), model.getViews(), model.getDuration(),model.getMenuName()));
                    activity.startActivity(intent);
                }
            });
        } else if(holder instanceof CategoryHolder) {
            CategoryHolder category = (CategoryHolder) holder;

            // A null or empty shared list leaves the strip without an adapter. Otherwise a new
            // CategoryAdapter is built on every bind.
            if (MainAdapter.CategoryHolder.dataList!=null) {
                if (MainAdapter.CategoryHolder.dataList.size() >= 1){
                    category.categoryAdapter = new CategoryAdapter(activity, MainAdapter.CategoryHolder.dataList);
                    category.recyclerView.setAdapter(category.categoryAdapter);
                }
            }
        }
    }

    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return (null != videoList ? videoList.size() : 0);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Not static, because it needs the enclosing activity and utils.
     */
    public class CategoryHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;
        CategoryAdapter categoryAdapter;
        LinearLayout viewAll;

        public CategoryHolder(View view){
            super(view);
            recyclerView = view.findViewById(R.id.item_category_recycler);
            viewAll = view.findViewById(R.id.item_category_layout_view_all);
            // This list never shows the "view all" link.
            viewAll.setVisibility(View.GONE);

            if (MainAdapter.CategoryHolder.dataList!=null) {
                if (MainAdapter.CategoryHolder.dataList.size() >= 1){
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                    recyclerView.setLayoutManager(mLayoutManager);
                    // The span count is the current category count, and 8dp is converted to
                    // pixels. This runs once per holder, because each addItemDecoration call adds
                    // another decoration instead of replacing the last.
                    recyclerView.addItemDecoration(new Utils.GridSpacingItemDecoration(MainAdapter.CategoryHolder.dataList.size(), utils.dpToPx(8), false));
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                }
            }
        }
    }

    public static class VideoHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public TextView title, duration, views;
        public LinearLayout topLayout;

        public VideoHolder(View view){
            super(view);

            this.thumbnail = view.findViewById(R.id.item_list_video_img_thumbnail);
            this.topLayout = view.findViewById(R.id.item_list_video_layout_top);
            this.title = view.findViewById(R.id.itemlist_video_tv_title);
            this.duration = view.findViewById(R.id.item_list_video_tv_duration);
            this.views = view.findViewById(R.id.item_list_video_tv_views);
        }
    }
}
