/*
 * Binds video entries into cells showing a title, a duration and a thumbnail loaded through the
 * image loader from Utils. FactsAdapter uses it for the two-column grid preview and gives it at
 * most four entries per category. A tap opens VideoPlayActivity with the tapped entry's fields
 * packed into a Bundle by Utils.getBundle.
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

public class Facts2Adapter extends RecyclerView.Adapter<Facts2Adapter.MyViewHolder> {
    private List<categoryvideo2> dataList;
    ImageLoader imageLoader;
    Utils utils;
    private Context mContext;

    public Facts2Adapter(Context context, List<categoryvideo2> dataList) {
        this.mContext = context;
        this.dataList = dataList;
        // Utils requires an Activity, so a non-Activity context passed to this constructor throws
        // a ClassCastException.
        utils = new Utils((Activity) mContext);
        imageLoader = utils.initImageLoader();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_facts2, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final categoryvideo2 model = dataList.get(position);
        holder.title.setText(model.getNames());
        holder.duration.setText(model.getDuration());
        // The image loader fills the thumbnail from the entry's image address.
        imageLoader.displayImage(model.getImages(), holder.thumbnail);

        holder.topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(mContext, VideoPlayActivity.class);
                // The ten values are positional, so they must keep getBundle's parameter order:
                // ids, name, video id, image, menu id, submenu id, likes, views, duration, menu
                // name.
                i.putExtras(utils.getBundle(model.getIds(), model.getNames(), model.getVideoID(),
                        model.getImages(), model.getMenuID(), model.getSubmenuID(), model.getLikes(),
                        model.getViews(), model.getDuration(), model.getMenuName()));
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
            title = view.findViewById(R.id.item_list_facts2_tv_title);
            thumbnail = view.findViewById(R.id.item_list_facts2_img_thumbnail);
            topLayout = view.findViewById(R.id.item_list_facts2_layout_top);
            duration = view.findViewById(R.id.item_list_facts2_tv_duration);
        }
    }


    /**
     * Each position is its own view type, so RecyclerView reuses a holder only at the same
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


}
