/*
 * Reads a JSON text holding an "app_video" array into ten parallel String arrays, so index i in
 * every array belongs to the same element. Construction only keeps the text; parseJSON fills the
 * arrays, which are null before that call.
 */
package com.mivevik.factsdiary.json;

import android.text.Html;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class relatedJSON {
    public final String JSON_ARRAY = "app_video";
    public final String VIDEO_ID = "app_video_id";
    public final String VIDEO_NAME = "app_video_name";
    public final String VIDEO_PATH = "app_video_path";
    public final String VIDEO_IMAGE = "app_video_image_path";
    public final String MENU_ID = "app_menu_id";
    public final String SUB_MENU_ID = "app_sub_menu_id";
    public final String VIDEO_LIKE = "app_video_like";
    public final String VIDEO_VIEW = "app_video_view";
    public final String VIDEO_DURATION = "app_video_duration";
    public final String MENU_NAME = "app_menu_name";


    public String[] ids;
    public String[] names;
    public String[] videoID;
    public String[] images;
    public String[] menuID;
    public String[] submenuID;
    public String[] likes;
    public String[] views;
    public String[] duration;
    public String[] menuName;
    /**
     * Used only inside parseJSON; nothing else in the class reads it.
     */
    private JSONArray jsonArray = null;

    private String json;

    public relatedJSON(String json){
        this.json = json;
    }

    public void parseJSON(){
        JSONObject jsonObject=null;
        try {
            jsonObject = new JSONObject(json);
            // Bad JSON or a missing "app_video" key throws before allocation, leaving the public
            // arrays unchanged.
            jsonArray = jsonObject.getJSONArray(JSON_ARRAY);

            ids = new String[jsonArray.length()];
            names = new String[jsonArray.length()];
            videoID = new String[jsonArray.length()];
            images = new String[jsonArray.length()];
            menuID = new String[jsonArray.length()];
            submenuID = new String[jsonArray.length()];
            likes = new String[jsonArray.length()];
            views = new String[jsonArray.length()];
            duration = new String[jsonArray.length()];
            menuName = new String[jsonArray.length()];


            for(int i=0;i<jsonArray.length();i++){
                JSONObject jo = jsonArray.getJSONObject(i);
                // If element i lacks any key, getString throws, and that element's remaining
                // fields plus all later indices stay null.
                ids[i] = jo.getString(VIDEO_ID);
                // Html.fromHtml removes tags and decodes entities, e.g. "A &amp; B" turns into "A
                // & B"; menuName is handled the same way.
                names[i] = String.valueOf(Html.fromHtml(jo.getString(VIDEO_NAME)));
                // videoID is filled from the path key, while app_video_id goes into ids.
                videoID[i] = jo.getString(VIDEO_PATH);
                images[i] = jo.getString(VIDEO_IMAGE);
                menuID[i] = jo.getString(MENU_ID);
                submenuID[i] = jo.getString(SUB_MENU_ID);
                likes[i] = jo.getString(VIDEO_LIKE);
                views[i] = jo.getString(VIDEO_VIEW);
                duration[i] = jo.getString(VIDEO_DURATION);
                menuName[i] = String.valueOf(Html.fromHtml(jo.getString(MENU_NAME)));
            }


        } catch (JSONException e) {
            // Only printed; the method still returns normally, so callers must check for null or
            // partial arrays.
            e.printStackTrace();
        }

    }

}
