/*
 * Shows related videos as rows with a title and thumbnail. A tap opens the player with that
 * video's fields and finishes the current activity, so the new player takes its place instead of
 * sitting above it in the back stack. The given context must be an Activity, since the constructor
 * and the click handler both cast it.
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

public class RelatedAdapter extends RecyclerView.Adapter<RelatedAdapter.MyViewHolder> {

    private Context mContext;
    private List<categoryvideo2> dataList;
    Utils utils;
    ImageLoader imageLoader;

    public RelatedAdapter(Context mContext, List<categoryvideo2> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
        // Throws ClassCastException if the context is not an Activity.
        utils = new Utils((Activity) mContext);
        imageLoader = utils.initImageLoader();
    }

    @Override
    public RelatedAdapter.MyViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_facts1, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder (final RelatedAdapter.MyViewHolder holder, int position) {
        // Taken as final so the click listener can read this row's record later.
        final categoryvideo2 model = dataList.get(position);
        holder.title.setText(model.getNames());
        imageLoader.displayImage(model.getImages(), holder.thumbnail);

        holder.topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, VideoPlayActivity.class);
                intent.putExtras(utils.getBundle(model.getIds(), model.getNames(), model.getVideoID(), model.getImages(), model.getMenuID(), model.getSubmenuID(), model.getLikes(), model.getViews(), model.getDuration(),model.getMenuName()));
                // The player is started first; the finish call after it closes the host screen, so
                // Back does not return to it.
                mContext.startActivity(intent);
                ((Activity) mContext).finish();
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Every row gets its own view type, so holders are never shared between positions even
        // though all rows use the same layout.
        return position;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout topLayout;
        TextView title;
        ImageView thumbnail;

        public MyViewHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.item_list_facts1_tv_title);
            this.thumbnail = view.findViewById(R.id.item_list_facts1_img_thumbnail);
            this.topLayout = view.findViewById(R.id.item_list_facts1_layout_top);
        }
    }
}
