/*
 * Shows each category as a card with a dimmed thumbnail, its name and a video count, and opens
 * VideoListActivity for that category when the card is tapped. The constructor builds a Utils
 * helper from the context and takes its image loader. onBindViewHolder reads one category by
 * position, fills the holder's views and attaches a click listener that captures that category.
 * The list is kept as passed in, so its contents at bind time decide what each row shows.
 */
package com.mivevik.factsdiary.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivevik.factsdiary.R;
import com.mivevik.factsdiary.activity.VideoListActivity;
import com.mivevik.factsdiary.model.category;
import com.mivevik.factsdiary.utils.Config;
import com.mivevik.factsdiary.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Category2Adapter extends RecyclerView.Adapter<Category2Adapter.MyViewHolder> {
    private List<category> catList;
    ImageLoader imageLoader;
    Utils utils;
    private Context mContext;

    public Category2Adapter(Context context, List<category> catList) {
        this.mContext = context;
        this.catList = catList;
        // Utils needs an Activity, so the context is cast; passing any other kind of Context fails
        // here with a ClassCastException.
        utils = new Utils((Activity) mContext);
        imageLoader = utils.initImageLoader();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_discover, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final category model = catList.get(position);
        imageLoader.displayImage(model.getImages(), holder.thumbnail);
        holder.title.setText(model.getNames());
        // The count is joined with a label, so a total of 12 shows as "12 Videos".
        holder.totalVideo.setText(model.getTotalVideo() + " Videos");

        // The thumbnail is drawn at 20% opacity over a backing view whose color string is read in
        // #AARRGGBB form, so its first pair is the alpha.
        holder.thumbnail.setAlpha(0.2f);
        holder.thumbnailBackground.setBackgroundColor(Color.parseColor("#10000000"));

        holder.topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(utils.getAnimation());
                Intent i = new Intent(mContext, VideoListActivity.class);
                Bundle bnd = new Bundle();
                // The category id is appended as app_menu_id; with id 5 the service gains
                // "&app_menu_id=5", and the category name goes along as the title.
                bnd.putString("service", Config.video_url + "&app_menu_id=" + model.getIds());
                bnd.putString("title", model.getNames());
                i.putExtras(bnd);
                mContext.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return catList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, totalVideo, thumbnailBackground;
        public ImageView thumbnail;
        LinearLayout topLayout;

        public MyViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.item_list_discover_img_thumbnail);
            totalVideo = view.findViewById(R.id.item_list_discover_tv_total_video);
            title = view.findViewById(R.id.item_list_discover_tv_title);
            topLayout = view.findViewById(R.id.item_list_discover_layout_top);
            thumbnailBackground = view.findViewById(R.id.item_list_discover_tv_back_thumbnail);
        }
    }


    /**
     * Returning the position gives each row its own view type, so RecyclerView reuses a holder
     * only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


}
