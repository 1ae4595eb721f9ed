/*
 * Shows notification records in a RecyclerView, each in one of two row layouts picked by the
 * record's type. A tap on any row marks it read in the list and in the db_notification table,
 * calls shakeNotification on the main activity, and then acts on the record's menu ID and date.
 * Type-0 rows open the discover screen or a notification video list whose service URL carries
 * those values. Type-1 rows with neither value fetch one video over the network and hand the reply
 * to showJson, which opens the player. The adapter keeps the list it is given, so read flags set
 * here land on the caller's records.
 */
package com.mivevik.factsdiary.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mivevik.factsdiary.MainActivity;
import com.mivevik.factsdiary.R;
import com.mivevik.factsdiary.activity.DiscoverActivity;
import com.mivevik.factsdiary.activity.NotificationVideoActivity;
import com.mivevik.factsdiary.activity.VideoPlayActivity;
import com.mivevik.factsdiary.json.CustomJSON;
import com.mivevik.factsdiary.model.notification;
import com.mivevik.factsdiary.utils.Config;
import com.mivevik.factsdiary.utils.Constant;
import com.mivevik.factsdiary.utils.Utils;
import com.mivevik.factsdiary.widget.Loader;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONObject;

public class NotificationAdapter extends RecyclerView.Adapter{

    /**
     * Held by reference, not copied; click handlers call setRead on these records.
     */
    private List<notification> dataList;
    private Activity activity;
    /**
     * Comes from utils.initImageLoader(); it loads every thumbnail and icon.
     */
    ImageLoader imageLoader;
    Utils utils;

    public NotificationAdapter(List<notification> dataList, Activity activity){
        this.dataList = dataList;
        this.activity = activity;
        utils = new Utils(this.activity);
        imageLoader = utils.initImageLoader();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
        // viewType is the adapter position, because getItemViewType returns it, so this reads the
        // record at that position. Type 0 gets layout 1 and any other value gets layout 2. Since
        // every row has its own view type, a holder is only ever reused for the same position.
        if (dataList.get(viewType).getType()==0) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_list_notification1, parent, false);
            return new Notification1Holder(itemView);
        }else {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_list_notification2, parent, false);
            return new Notification2Holder(itemView);
        }
    }

    @Override
    public void onBindViewHolder (RecyclerView.ViewHolder holder, final int position) {

        if(holder instanceof Notification1Holder) {

            Notification1Holder notification1Holder = (Notification1Holder) holder;
            // Taken as final so the click listener below can still read it after binding returns.
            final notification model = dataList.get(position);
            imageLoader.displayImage(model.getImages(), notification1Holder.thumbnail);
            notification1Holder.title.setText(model.getDesc());
            notification1Holder.timeAgo.setText(model.getTimeAgo());
            // A read row hides its marker card. An unread row only recolours the card to
            // colorPrimary; this branch never makes a hidden card visible again.
            if(model.isRead()) {
                utils.hideVisibility(notification1Holder.readUnread);
            }else {
                notification1Holder.readUnread.setCardBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
            }

            notification1Holder.topLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The flag is set on the list record and the list is then rebound, so the
                    // marker hides at once without reloading from the database.
                    dataList.get(position).setRead(true);
                    notifyDataSetChanged();
                    // The id goes in as a bound argument, and status '1' persists the read state
                    // for the next load.
                    Constant.db.execSQL("update db_notification set status='1' where n_id=?", new String[]{String.valueOf(model.getIds())});
                    MainActivity.mainActivity.shakeNotification();
                    // The branches work like this: a menu ID other than "0" with an empty date
                    // opens DiscoverActivity; a menu ID and a date together open the video list
                    // filtered by both; menu "0" with a date filters by date only; menu "0" with
                    // no date does nothing more for this row type.
                    if (!(model.getMenuID().equals("0")) && model.getDates().equals("")) {

                        Intent intent = new Intent(activity, DiscoverActivity.class);
                        activity.startActivity(intent);

                    }else if (!(model.getMenuID().equals("0")) && !(model.getDates().equals(""))) {

                        Intent intent = new Intent(activity, NotificationVideoActivity.class);
                        Bundle bundle = new Bundle();
                        // For menu "5" and date D this gives notification_video_url +
                        // "&app_menu_id=5&app_notification_date=" + D, followed by the screen
                        // title "Notification".
                        bundle.putString("service", Config.notification_video_url+"&app_menu_id="+model.getMenuID()+"&app_notification_date="+model.getDates());
                        bundle.putString("title", "Notification");
                        intent.putExtras(bundle);
                        activity.startActivity(intent);

                    }else if (model.getMenuID().equals("0") && !(model.getDates().equals(""))) {

                        Intent intent = new Intent(activity, NotificationVideoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("service", Config.notification_video_url+"&app_notification_date="+model.getDates());
                        bundle.putString("title", "Notification");
                        intent.putExtras(bundle);
                        activity.startActivity(intent);

                    }
                }
            });

        } else if(holder instanceof Notification2Holder) {

            // Final because the Volley and dialog callbacks touch this holder after
            // onBindViewHolder has returned.
            final Notification2Holder notification2Holder = (Notification2Holder) holder;
            final notification model = dataList.get(position);
            imageLoader.displayImage(model.getImages(), notification2Holder.thumbnail);
            // The same image URL fills both the large thumbnail and the small icon.
            imageLoader.displayImage(model.getImages(), notification2Holder.icon);
            notification2Holder.title.setText(model.getDesc());
            notification2Holder.timeAgo.setText(model.getTimeAgo());
            if(model.isRead()) {
                utils.hideVisibility(notification2Holder.readUnread);
            }else {
                notification2Holder.readUnread.setCardBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
            }

            notification2Holder.topLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dataList.get(position).setRead(true);
                    notifyDataSetChanged();
                    Constant.db.execSQL("update db_notification set status='1' where n_id=?", new String[]{String.valueOf(model.getIds())});
                    MainActivity.mainActivity.shakeNotification();
                    // This is the only case that does more for type-2 rows; every other menu and
                    // date combination just marks the row read.
                    if (model.getMenuID().equals("0") && model.getDates().equals("")) {

                        utils.showVisibility(notification2Holder.loading);
                        // Disabling the row stops repeat taps from queuing extra requests while
                        // one is in flight. Each response path below turns it back on.
                        notification2Holder.topLayout.setEnabled(false);

                        utils.showVisibility(notification2Holder.loading);
                        if (utils.isNetworkAvailable()){

                            // Asks for page 1 with 10 per page. For video ID 42 the URL is the
                            // base followed by "&app_video_id=42&page=1&perpage=10".
                            StringRequest stringRequest = new StringRequest(Config.notification_video_url+"&app_video_id="+model.getVideoID()+"&page="+ 1 +"&perpage=" + 10,
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        try {

                                            // showJson catches its own exceptions. Either way the
                                            // loader is hidden and the row becomes tappable again.
                                            showJson(response);
                                            utils.hideVisibility(notification2Holder.loading);
                                            notification2Holder.topLayout.setEnabled(true);
                                        } catch (Exception e) {
                                            utils.hideVisibility(notification2Holder.loading);
                                            notification2Holder.topLayout.setEnabled(true);
                                        }
                                    }
                                },

                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError volleyError) {

                                        // Only the row is re-enabled here; the loader stays
                                        // visible behind the error dialog.
                                        notification2Holder.topLayout.setEnabled(true);
                                        // autoDismiss(false) and cancelable(false) stop button
                                        // presses, back and outside touches from closing the
                                        // dialog by themselves.
                                        MaterialDialog.Builder builder2 = new MaterialDialog.Builder(activity)
                                            .customView(R.layout.layout_error, true)
                                            .autoDismiss(false)
                                            .positiveText("Retry")
                                            .negativeText("Cancel")
                                            .backgroundColor(activity.getResources().getColor(R.color.item_background))
                                            .positiveColor(activity.getResources().getColor(R.color.colorPrimary))
                                            .negativeColor(activity.getResources().getColor(R.color.colorPrimary))
                                            .cancelable(false);

                                        MaterialDialog dialog2 = builder2.build();
                                        if (dialog2!=null && !dialog2.isShowing()){
                                            dialog2.show();
                                        }

                                        // Both handlers do the same thing: re-enable the row, hide
                                        // the loader and cancel the dialog. Neither sends the
                                        // request again.
                                        builder2.onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                notification2Holder.topLayout.setEnabled(true);
                                                utils.hideVisibility(notification2Holder.loading);
                                                dialog.cancel();
                                            }
                                        });

                                        builder2.onNegative(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                notification2Holder.topLayout.setEnabled(true);
                                                utils.hideVisibility(notification2Holder.loading);
                                                dialog.cancel();
                                            }
                                        });
                                    }
                                });
                            // Every tap's request goes through the app's one request queue.
                            utils.getRequestQueue().add(stringRequest);

                        } else {
                            // The offline path mirrors the error path, but with the network layout
                            // instead of the error layout.
                            notification2Holder.topLayout.setEnabled(true);
                            MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                                .customView(R.layout.layout_network, true)
                                .autoDismiss(false)
                                .positiveText("Retry")
                                .negativeText("Cancel")
                                .backgroundColor(activity.getResources().getColor(R.color.item_background))
                                .positiveColor(activity.getResources().getColor(R.color.colorPrimary))
                                .negativeColor(activity.getResources().getColor(R.color.colorPrimary))
                                .cancelable(false);

                            MaterialDialog dialog = builder.build();
                            if (dialog!=null && !dialog.isShowing()){
                                dialog.show();
                            }

                            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    notification2Holder.topLayout.setEnabled(true);
                                    utils.hideVisibility(notification2Holder.loading);
                                    dialog.cancel();
                                }
                            });

                            builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    notification2Holder.topLayout.setEnabled(true);
                                    utils.hideVisibility(notification2Holder.loading);
                                    dialog.cancel();
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row a unique type, which onCreateViewHolder uses as
        // an index into dataList.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return (null != dataList ? dataList.size() : 0);
    }

    public static class Notification1Holder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        TextView title, timeAgo;
        LinearLayout topLayout;
        CardView readUnread;

        public Notification1Holder(View view){
            super(view);
            this.thumbnail = view.findViewById(R.id.item_list_notification1_img_thumbnail);
            this.readUnread = view.findViewById(R.id.item_list_notification1_card_read_unread);
            this.title = view.findViewById(R.id.item_list_notification1_tv_title);
            this.timeAgo = view.findViewById(R.id.item_list_notification1_tv_time_ago);
            this.topLayout = view.findViewById(R.id.item_list_notification1_layout_top);
        }
    }

    public static class Notification2Holder extends RecyclerView.ViewHolder {

        ImageView thumbnail, icon;
        TextView title, timeAgo;
        LinearLayout topLayout;
        CardView readUnread;
        /**
         * Only layout 2 has a loader; it is shown during the fetch started by a tap.
         */
        Loader loading;

        public Notification2Holder(View view){
            super(view);
            this.thumbnail = view.findViewById(R.id.item_list_notification2_img_thumbnail);
            this.icon = view.findViewById(R.id.item_list_notification2_img_icon);
            this.readUnread = view.findViewById(R.id.item_list_notification2_card_read_unread);
            this.title = view.findViewById(R.id.item_list_notification2_tv_title);
            this.timeAgo = view.findViewById(R.id.item_list_notification2_tv_time_ago);
            this.topLayout = view.findViewById(R.id.item_list_notification2_layout_top);
            this.loading = view.findViewById(R.id.item_list_notification2_process_loading);
        }
    }

    /**
     * Parses the response. When scode is "200" it opens the player with the parsed videos. A parse
     * or lookup failure opens nothing and shows its message in a toast.
     */
    public void showJson(final String response){

        try {

            JSONObject jObj = new JSONObject(response);
            if (jObj.getString("scode").equals("200")) {

                // CustomJSON parses the same response into parallel arrays. The loop below reads
                // index i from each of them, so all must be at least ids.length long.
                CustomJSON customJSON = new CustomJSON(response);
                customJSON.parseJSON();

                Intent intent = new Intent(activity, VideoPlayActivity.class);
                // Each bundle is merged into the same intent extras, and a later bundle replaces
                // any keys it shares with an earlier one.
                for (int i=0; i<customJSON.ids.length;i++) {
                    intent.putExtras(utils.getBundle(customJSON.ids[i], customJSON.names[i], customJSON.videoID[i], customJSON.images[i], customJSON.menuID[i], customJSON.submenuID[i], customJSON.likes[i], customJSON.views[i], customJSON.duration[i], customJSON.menuName[i]));
                }
                // Runs for any "200" reply, even one with no videos, and then the intent carries
                // no extras.
                activity.startActivity(intent);
            }

        } catch (Exception e) {
            // Prefixing "" turns a null message into the text "null" instead of passing null to
            // the toast.
            utils.showToast("" + e.getMessage());
        }
    }
}
