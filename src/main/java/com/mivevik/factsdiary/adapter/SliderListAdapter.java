/*
 * Shows a mixed RecyclerView list in which each slider entry becomes either a tappable thumbnail
 * that opens VideoPlayActivity or a category row holding a horizontal nested list. getItemViewType
 * hands back the position, so onCreateViewHolder looks up that entry's type to pick a layout: type
 * 0 gives a slider row and any other value gives a category row. onBindViewHolder then branches on
 * the holder's class rather than on the type. The category row reads its items from the static
 * list on MainAdapter.CategoryHolder, so it only has content once that list has been filled.
 */
package com.mivevik.factsdiary.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivevik.factsdiary.R;
import com.mivevik.factsdiary.activity.DiscoverActivity;
import com.mivevik.factsdiary.activity.VideoPlayActivity;
import com.mivevik.factsdiary.model.allslider;
import com.mivevik.factsdiary.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SliderListAdapter extends RecyclerView.Adapter {


    /**
     * Backing list; getItemCount treats null as empty, but the create and bind methods index it
     * directly.
     */
    private List<allslider> dataList;
    private Activity activity;
    Utils utils;
    ImageLoader imageLoader;


    public SliderListAdapter(List<allslider> dataList, Activity activity) {
        this.dataList = dataList;
        this.activity = activity;
        // Utils is built from the activity and supplies the image loader, the video bundle, the
        // click animation and the dp conversion used below.
        utils = new Utils(activity);
        imageLoader = utils.initImageLoader();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // getItemViewType returns the position, so viewType indexes the list
        if (dataList.get(viewType).getType() == 0) {
            // Type 0 entries get the slider layout with a single thumbnail.
            View view = LayoutInflater.from(activity)
                    .inflate(R.layout.item_list_slider, parent, false);
            return new SliderHolder(view);
        } else {
            View view = LayoutInflater.from(activity)
                    .inflate(R.layout.item_category, parent, false);
            return new CategoryHolder(view);
        }


    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Branching on the holder class works because each position's holder was made from that
        // same position's type.
        if (holder instanceof SliderHolder) {
            final SliderHolder viewHolder = (SliderHolder) holder;
            final allslider model = dataList.get(position);

            // The image for this entry is loaded into the thumbnail on every bind, so a reused
            // holder shows the current entry's picture.
            imageLoader.displayImage(model.getImages(), viewHolder.thumbnail);

            // The listener is replaced on every bind and captures this position's model, so a tap
            // opens the entry currently shown.
            viewHolder.topLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, VideoPlayActivity.class);
                    // Packs the ten video fields into a Bundle that is attached as extras to the
                    // VideoPlayActivity intent.
                    Bundle bundle = utils.getBundle(model.getIds(), model.getNames(), model.getVideoID(), model.getImages(), model.getMenuID(), model.getSubmenuID(), model.getLikes(), model.getViews(), model.getDuration(), model.getMenuName());
                    intent.putExtras(bundle);
                    activity.startActivity(intent);

                }
            });

        } else if (holder instanceof CategoryHolder) {
            final CategoryHolder viewHolder = (CategoryHolder) holder;


            // A new CategoryAdapter is made on each bind over the shared static list; if that list
            // is null or empty, the nested RecyclerView gets no adapter and the row stays blank.
            if (MainAdapter.CategoryHolder.dataList != null && MainAdapter.CategoryHolder.dataList.size() >= 1) {
                viewHolder.categoryAdapter = new CategoryAdapter(activity, MainAdapter.CategoryHolder.dataList);
                viewHolder.recyclerView.setAdapter(viewHolder.categoryAdapter);
            }


            viewHolder.viewAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The animation is started on the tapped view and DiscoverActivity is launched
                    // straight away, without waiting for the animation to end.
                    view.startAnimation(utils.getAnimation());
                    Intent intent = new Intent(activity, DiscoverActivity.class);
                    activity.startActivity(intent);
                }
            });

        }


    }


    @Override
    public int getItemCount() {
        return (dataList == null) ? 0 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView only reuses a holder for the same
        // position, and slider and category rows never get each other's layout.
        return position;
    }

    /**
     * Non-static so it can reach the outer activity and utils while setting up the nested list.
     */
    public class CategoryHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;
        CategoryAdapter categoryAdapter;
        LinearLayout viewAll;

        public CategoryHolder(View view) {
            super(view);
            recyclerView = view.findViewById(R.id.item_category_recycler);
            viewAll = view.findViewById(R.id.item_category_layout_view_all);


            // The layout manager and decoration are set once at creation rather than on each bind,
            // so repeated binds do not stack decorations; if the shared list is null or empty,
            // nothing is set.
            if (MainAdapter.CategoryHolder.dataList != null && MainAdapter.CategoryHolder.dataList.size() >= 1) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                recyclerView.setLayoutManager(layoutManager);
                // The decoration is given the number of category items and 8dp converted to pixels
                // for this screen.
                recyclerView.addItemDecoration(new Utils.GridSpacingItemDecoration(MainAdapter.CategoryHolder.dataList.size(), utils.dpToPx(8), false));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
            }


        }
    }


    /**
     * Static because it needs nothing from the adapter; it holds only the tappable container and
     * the thumbnail.
     */
    public static class SliderHolder extends RecyclerView.ViewHolder {

        LinearLayout topLayout;
        ImageView thumbnail;


        public SliderHolder(View view) {
            super(view);
            topLayout = view.findViewById(R.id.item_list_slider_layout_top);
            thumbnail = view.findViewById(R.id.item_list_slider_img_thumbnail);
        }
    }






}
