/*
 * Lists category names as plain text rows and opens VideoListActivity for the tapped category. The
 * constructor setup and the tap handling match the image-based category cards, but binding fills
 * only the title.
 */
package com.mivevik.factsdiary.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivevik.factsdiary.R;
import com.mivevik.factsdiary.activity.VideoListActivity;
import com.mivevik.factsdiary.model.category;
import com.mivevik.factsdiary.utils.Config;
import com.mivevik.factsdiary.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {
    private List<category> catList;
    ImageLoader imageLoader;
    Utils utils;
    private Context mContext;

    public CategoryAdapter(Context context, List<category> catList) {
        this.mContext = context;
        this.catList = catList;
        // Utils takes an Activity, so a context that is not an Activity fails here with a
        // ClassCastException.
        utils = new Utils((Activity) mContext);
        imageLoader = utils.initImageLoader();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_category, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final category model = catList.get(position);
        holder.title.setText(model.getNames());

        // The listener is set again on every bind and captures the final model, so a tap opens the
        // category last bound to this row.
        holder.topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(utils.getAnimation());
                Intent i = new Intent(mContext, VideoListActivity.class);
                Bundle bnd = new Bundle();
                // service carries the video URL with the category id added as app_menu_id, for
                // example "&app_menu_id=5" for id 5; title carries the category name.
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
        public TextView title;
        LinearLayout topLayout;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.item_list_category_tv_title);
            topLayout = view.findViewById(R.id.item_list_category_layout_top);
        }
    }


    /**
     * Each position becomes its own view type, so a holder is reused only for the row it was
     * created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


}
