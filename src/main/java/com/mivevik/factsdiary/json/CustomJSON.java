/*
 * Turns a JSON text with an "app_video" array into ten parallel String arrays, where index i of
 * every array describes element i of that array. The constructor only stores the text, and the
 * arrays stay null until parseJSON runs, so callers must call it before reading them.
 */
package com.mivevik.factsdiary.json;

import android.text.Html;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomJSON {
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
    private JSONArray jsonArray = null;

    private String json;

    public CustomJSON(String json){
        this.json = json;
    }

    public void parseJSON(){
        JSONObject jsonObject=null;
        try {
            // Malformed text, or a missing "app_video" key on the next line, throws here before
            // any array is allocated, so the fields keep whatever they held before.
            jsonObject = new JSONObject(json);
            jsonArray = jsonObject.getJSONArray(JSON_ARRAY);

            // All ten arrays share jsonArray.length(), so an empty "app_video" array gives ten
            // zero-length arrays.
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
                // A missing key in element i throws, leaving the rest of element i and every later
                // index null.
                ids[i] = jo.getString(VIDEO_ID);
                // Html.fromHtml strips tags and decodes entities, so "Tom &amp; Jerry" becomes
                // "Tom & Jerry"; only names and menuName get this step.
                names[i] = String.valueOf(Html.fromHtml(jo.getString(VIDEO_NAME)));
                // videoID holds the path value; app_video_id goes into ids.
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
            // The error is only printed and parseJSON returns normally, so a failure shows only as
            // null or partly filled arrays.
            e.printStackTrace();
        }

    }

}
