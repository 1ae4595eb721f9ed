/*
 * Lists the watch-list entries as video cards, each with a thumbnail, title, duration, view count
 * and an options button. Every position uses the same item_list_watch layout, whatever view type
 * getItemViewType reports. Tapping the card opens VideoPlayActivity with the video's fields. The
 * options button opens a popup whose remove item first deletes the row from the db_watch table
 * through the shared Constant.db database, then removes it from the in-memory list and tells
 * RecyclerView, so that the table and the list stay in step.
 */
package com.mivevik.factsdiary.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.mivevik.factsdiary.R;
import com.mivevik.factsdiary.activity.VideoPlayActivity;
import com.mivevik.factsdiary.model.watch;
import com.mivevik.factsdiary.utils.Constant;
import com.mivevik.factsdiary.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class WatchAdapter extends RecyclerView.Adapter {

    /**
     * Backing list, also changed by the remove action; getItemCount treats null as empty.
     */
    private List<watch> videoList;
    private Activity activity;
    Utils utils;
    ImageLoader imageLoader;

    public WatchAdapter(List<watch> videoList, Activity activity) {
        this.videoList = videoList;
        this.activity = activity;
        utils = new Utils(activity);
        imageLoader = utils.initImageLoader();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is ignored here, so the per-position types only keep holders from being
            // shared across positions, and every row gets the watch layout.
            View view = LayoutInflater.from(activity)
                    .inflate(R.layout.item_list_watch, parent, false);
            return new VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This check always passes, since onCreateViewHolder only creates VideoHolder.
        if (holder instanceof VideoHolder){
            final watch model = videoList.get(position);
            final VideoHolder videoHolder = (VideoHolder) holder;

            imageLoader.displayImage(model.getImages(), videoHolder.thumbnail);
            videoHolder.title.setText(Html.fromHtml(model.getNames()));
            videoHolder.duration.setText(model.getDuration());
            videoHolder.views.setText(model.getViews());

            // Rebound on every bind with this row's model, so a tap opens the video now shown in
            // the card.
            videoHolder.topLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, VideoPlayActivity.class);
                    Bundle bundle = utils.getBundle(model.getIds(), model.getNames(), model.getVideoID(), model.getImages(), model.getMenuID(), model.getSubmenuID(), model.getLikes(), model.getViews(), model.getDuration(), model.getMenuName());
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            });

            videoHolder.option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup is anchored to the options icon and built afresh from
                    // R.menu.option_menu on every tap.
                    PopupMenu popup = new PopupMenu(activity, videoHolder.option);
                    popup.getMenuInflater().inflate(R.menu.option_menu, popup.getMenu());

                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.watchlist_remove:
                                    // The database row is deleted first, matched on v_id against
                                    // the model's id through a bound parameter; the list removal
                                    // and notifications follow so the screen matches the table.
                                    Constant.db.execSQL("delete from db_watch where v_id=?", new Object[]{model.getIds()});
                                    videoList.remove(position);
                                    // notifyItemRemoved animates the row away, and
                                    // notifyItemRangeChanged rebinds the rows after it, so their
                                    // listeners capture their new, shifted positions for any later
                                    // remove.
                                    notifyItemRemoved(position);
                                    notifyItemRangeChanged(position,videoList.size());
                                    break;
                            }
                            // Returning true marks the menu click as handled, including for items
                            // with no case in the switch.
                            return true;
                        }
                    });
                    popup.show();

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return (videoList == null) ? 0 : videoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each row gets its own view type, so a holder is only reused for the same position.
        return position;
    }

    /**
     * Static holder for a watch card; it adds the options icon that anchors the popup menu.
     */
    public static class VideoHolder extends RecyclerView.ViewHolder {

        public LinearLayout topLayout;
        public ImageView thumbnail;
        public ImageView option;
        public TextView title;
        public TextView duration;
        public TextView views;


        public VideoHolder(View view) {
            super(view);

            thumbnail = view.findViewById(R.id.item_list_watch_img_thumbnail);
            topLayout = view.findViewById(R.id.item_list_watch_layout_top);
            title = view.findViewById(R.id.item_list_watch_tv_title);
            duration = view.findViewById(R.id.item_list_watch_tv_duration);
            views = view.findViewById(R.id.item_list_watch_tv_views);
            option = view.findViewById(R.id.item_list_watch_img_option);
        }
    }
}
