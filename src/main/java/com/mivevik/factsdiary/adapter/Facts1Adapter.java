/*
 * Binds video entries into rows showing a title, a duration and a thumbnail that the image loader
 * from Utils fetches. A tap opens VideoPlayActivity with ten fields of the tapped entry packed
 * into one Bundle by Utils.getBundle. FactsAdapter creates one of these for each horizontal row it
 * binds, passing that category's full video list.
 */
package com.mivevik.factsdiary.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivevik.factsdiary.R;
import com.mivevik.factsdiary.activity.VideoPlayActivity;
import com.mivevik.factsdiary.model.categoryvideo2;
import com.mivevik.factsdiary.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Facts1Adapter extends RecyclerView.Adapter<Facts1Adapter.MyViewHolder> {
    private List<categoryvideo2> dataList;
    ImageLoader imageLoader;
    Utils utils;
    private Context mContext;

    public Facts1Adapter(Context context, List<categoryvideo2> dataList) {
        this.mContext = context;
        this.dataList = dataList;
        // The context must be an Activity, because Utils is built from one; any other Context
        // throws a ClassCastException here.
        utils = new Utils((Activity) mContext);
        imageLoader = utils.initImageLoader();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_facts1, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final categoryvideo2 model = dataList.get(position);
        holder.title.setText(model.getNames());
        holder.duration.setText(model.getDuration());
        // The thumbnail is filled by the image loader from the entry's image address, after the
        // text fields are set.
        imageLoader.displayImage(model.getImages(), holder.thumbnail);

        holder.topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(mContext, VideoPlayActivity.class);
                // getBundle takes its ten values by position, so this order must match its
                // parameters: ids, name, video id, image, menu id, submenu id, likes, views,
                // duration, menu name.
                i.putExtras(utils.getBundle(model.getIds(), model.getNames(), model.getVideoID(), model.getImages(), model.getMenuID(), model.getSubmenuID(), model.getLikes(), model.getViews(), model.getDuration(), model.getMenuName()));
                mContext.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView thumbnail;
        LinearLayout topLayout;
        TextView duration;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.item_list_facts1_tv_title);
            thumbnail = view.findViewById(R.id.item_list_facts1_img_thumbnail);
            topLayout = view.findViewById(R.id.item_list_facts1_layout_top);
            duration = view.findViewById(R.id.item_list_facts1_tv_duration);
        }
    }


    /**
     * Returning the position makes every row a distinct view type, so holders are not shared
     * between positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


}
