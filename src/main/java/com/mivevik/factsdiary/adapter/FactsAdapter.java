/*
 * Builds the category feed, where each categoryvideo row holds a title, a "view all" control and a
 * nested RecyclerView of its videos. Entries of type 0 show their videos in a horizontal strip
 * through Facts1Adapter. Any other type shows a two-column grid preview through Facts2Adapter.
 * Because getItemViewType returns the position, onCreateViewHolder looks up the entry by viewType
 * and picks the layout from its type. Tapping "view all" opens VideoListActivity for that
 * category.
 */
package com.mivevik.factsdiary.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivevik.factsdiary.R;
import com.mivevik.factsdiary.activity.VideoListActivity;
import com.mivevik.factsdiary.model.categoryvideo;
import com.mivevik.factsdiary.model.categoryvideo2;
import com.mivevik.factsdiary.utils.Config;
import com.mivevik.factsdiary.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FactsAdapter extends RecyclerView.Adapter {

    private List<categoryvideo> dataList;
    private Activity activity;
    ImageLoader imageLoader;
    Utils utils;

    public FactsAdapter(List<categoryvideo> dataList, Activity activity) {
        this.dataList = dataList;
        this.activity = activity;
        // One Utils instance supplies dpToPx and the tap animation for every row of the feed.
        utils = new Utils(activity);
        imageLoader = utils.initImageLoader();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType equals the position, so it indexes dataList directly. For example, an entry at
        // position 3 with type 0 gets item_facts1, and type 1 or any other value gets item_facts2.
        RecyclerView.ViewHolder viewHolder = null;

        if (dataList.get(viewType).getType() == 0) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_facts1, parent, false);
            viewHolder = new Facts1Holder(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_facts2, parent, false);
            viewHolder = new Facts2Holder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The holder class was fixed at creation from the entry's type, so it alone decides which
        // branch binds the row.
        if (holder instanceof Facts1Holder) {

            Facts1Holder facts1Holder = (Facts1Holder) holder;
            final categoryvideo model = dataList.get(position);

            facts1Holder.title.setText(model.getNames());

            // A new layout manager and child adapter are set on every bind, so the nested list
            // always shows the current entry's videos.
            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            facts1Holder.recyclerView.setLayoutManager(horizontalLayoutManager);
            // addItemDecoration adds to the existing decorations, so it is added on the first bind
            // only. The span count passed is the list size, and spacing is 8dp converted to pixels.
            if (facts1Holder.recyclerView.getItemDecorationCount() == 0)
                facts1Holder.recyclerView.addItemDecoration(new Utils.GridSpacingItemDecoration(model.getVidList().size(), utils.dpToPx(8), false));
            facts1Holder.recyclerView.setItemAnimator(new DefaultItemAnimator());
            // The horizontal strip gets the entry's whole video list, not a preview slice.
            facts1Holder.facts1Adapter = new Facts1Adapter(activity, model.getVidList());
            facts1Holder.recyclerView.setAdapter(facts1Holder.facts1Adapter);

            facts1Holder.viewAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.startAnimation(utils.getAnimation());
                    Intent i = new Intent(activity, VideoListActivity.class);
                    Bundle bnd = new Bundle();
                    bnd.putString("service", Config.video_url + "&app_menu_id=" + model.getIds());
                    bnd.putString("title", model.getNames());
                    i.putExtras(bnd);
                    activity.startActivity(i);
                }
            });

        } else if (holder instanceof Facts2Holder) {

            Facts2Holder facts2Holder = (Facts2Holder) holder;
            final categoryvideo model = dataList.get(position);
            facts2Holder.title.setText(model.getNames());

            // The two spans here match the span count given to the spacing decoration below, so
            // the gaps line up with the columns.
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
            facts2Holder.recyclerView.setLayoutManager(gridLayoutManager);
            if (facts2Holder.recyclerView.getItemDecorationCount() == 0)
                facts2Holder.recyclerView.addItemDecoration(new Utils.GridSpacingItemDecoration(2, utils.dpToPx(8), false));
            facts2Holder.recyclerView.setItemAnimator(new DefaultItemAnimator());
            // preview shows at most the first four videos
            facts2Holder.facts2Adapter = new Facts2Adapter(activity, new ArrayList<categoryvideo2>(model.getVidList().subList(0, Math.min(4, model.getVidList().size()))));
            facts2Holder.recyclerView.setAdapter(facts2Holder.facts2Adapter);

            // Both branches send the same VideoListActivity request, so a change to its extras
            // must be made in both.
            facts2Holder.viewAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.startAnimation(utils.getAnimation());
                    Intent i = new Intent(activity, VideoListActivity.class);
                    Bundle bnd = new Bundle();
                    bnd.putString("service", Config.video_url + "&app_menu_id=" + model.getIds());
                    bnd.putString("title", model.getNames());
                    i.putExtras(bnd);
                    activity.startActivity(i);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the feed shows no rows instead of failing.
        return (dataList == null) ? 0 : dataList.size();
    }

    /**
     * The row for type 0 entries; its viewAll is a LinearLayout, while Facts2Holder uses a
     * TextView, to match their layouts.
     */
    public static class Facts1Holder extends RecyclerView.ViewHolder {

        TextView title;
        LinearLayout viewAll;
        RecyclerView recyclerView;
        Facts1Adapter facts1Adapter;

        public Facts1Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_facts1_tv_title);
            viewAll = itemView.findViewById(R.id.item_facts1_layout_view_all);
            recyclerView = itemView.findViewById(R.id.item_facts1_recycler);
        }
    }

    public static class Facts2Holder extends RecyclerView.ViewHolder {

        TextView title, viewAll;
        RecyclerView recyclerView;
        Facts2Adapter facts2Adapter;

        public Facts2Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_facts2_tv_title);
            viewAll = itemView.findViewById(R.id.item_facts2_tv_view_all);
            recyclerView = itemView.findViewById(R.id.item_facts2_recycler);
        }
    }

    /**
     * This must stay the position, because onCreateViewHolder uses the view type as an index into
     * dataList.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
