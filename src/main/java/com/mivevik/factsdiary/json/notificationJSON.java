/*
 * Turns a JSON text with an "app_notification" array into seven parallel String arrays, where
 * index i of each describes element i. The arrays are null until parseJSON runs, so it must be
 * called before they are read.
 */
package com.mivevik.factsdiary.json;

import android.text.Html;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class notificationJSON {

    public final String JSON_ARRAY = "app_notification";
    public final String NOTIFICATION_ID = "app_notification_id";
    public final String NOTIFICATION_DESC = "app_notification_desc";
    public final String VIDEO_ID = "app_video_id";
    public final String MENU_ID = "app_menu_id";
    public final String NOTIFICATION_DATE = "app_notification_date";
    public final String NOTIFICATION_IMAGE = "app_notification_image";
    public final String NOTIFICATION_TIME = "app_notification_add_time";


    public String[] ids;
    public String[] desc;
    public String[] videoID;
    public String[] menuID;
    public String[] dates;
    public String[] images;
    public String[] timeAgo;
    private JSONArray jsonArray = null;

    private String json;

    public notificationJSON(String json){
        this.json = json;
    }

    public void parseJSON(){
        JSONObject jsonObject=null;
        try {
            // Malformed text or a missing "app_notification" key throws here, before any array is
            // allocated, so earlier values remain.
            jsonObject = new JSONObject(json);
            jsonArray = jsonObject.getJSONArray(JSON_ARRAY);

            ids = new String[jsonArray.length()];
            desc = new String[jsonArray.length()];
            videoID = new String[jsonArray.length()];
            menuID = new String[jsonArray.length()];
            dates = new String[jsonArray.length()];
            images = new String[jsonArray.length()];
            timeAgo = new String[jsonArray.length()];

            for(int i=0;i<jsonArray.length();i++){
                JSONObject jo = jsonArray.getJSONObject(i);
                // A missing key in element i throws, leaving the rest of that element and all
                // later indices null.
                ids[i] = jo.getString(NOTIFICATION_ID);
                // Only desc goes through Html.fromHtml, which strips tags and decodes entities,
                // e.g. "&amp;" becomes "&".
                desc[i] = String.valueOf(Html.fromHtml(jo.getString(NOTIFICATION_DESC)));
                videoID[i] = jo.getString(VIDEO_ID);
                menuID[i] = jo.getString(MENU_ID);
                dates[i] = jo.getString(NOTIFICATION_DATE);
                images[i] = jo.getString(NOTIFICATION_IMAGE);
                // timeAgo receives the add-time value exactly as sent; no relative time is
                // computed here.
                timeAgo[i] = jo.getString(NOTIFICATION_TIME);
            }

        } catch (JSONException e) {
            // The error is only printed and parseJSON returns normally, so a failed parse is
            // visible only through null or partial arrays.
            e.printStackTrace();
        }

    }

}
