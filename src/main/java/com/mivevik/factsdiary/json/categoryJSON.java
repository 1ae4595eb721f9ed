/*
 * Turns a JSON text with an "all_menu" array into six parallel String arrays, where index i of
 * each describes element i. The arrays are null until parseJSON runs, so it must be called before
 * they are read.
 */
package com.mivevik.factsdiary.json;

import android.text.Html;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class categoryJSON {

    public final String JSON_ARRAY = "all_menu";
    public final String MENU_ID = "app_menu_id";
    public final String MENU_NAME = "app_menu_name";
    public final String MENU_COLOR = "app_menu_color";
    public final String TOTAL_VIDEO = "total_video";
    public final String MENU_IMAGE = "app_menu_image";
    public final String SUB_MENU = "sub_menu";


    public String[] ids;
    public String[] names;
    public String[] colors;
    public String[] totalVideo;
    public String[] images;
    public String[] submenu;
    private JSONArray jsonArray = null;

    private String json;

    public categoryJSON(String json){
        this.json = json;
    }

    public void parseJSON(){
        JSONObject jsonObject=null;
        try {
            // Malformed text or a missing "all_menu" key throws before allocation, so the arrays
            // keep their prior values.
            jsonObject = new JSONObject(json);
            jsonArray = jsonObject.getJSONArray(JSON_ARRAY);

            ids = new String[jsonArray.length()];
            names = new String[jsonArray.length()];
            colors = new String[jsonArray.length()];
            totalVideo = new String[jsonArray.length()];
            images = new String[jsonArray.length()];
            submenu = new String[jsonArray.length()];

            for(int i=0;i<jsonArray.length();i++){
                JSONObject jo = jsonArray.getJSONObject(i);
                // A missing key in any element throws and stops the loop, leaving that element's
                // later fields and all later indices null.
                ids[i] = jo.getString(MENU_ID);
                // Only names passes through Html.fromHtml, turning "A &amp; B" into "A & B"; the
                // other fields are copied as read.
                names[i] = String.valueOf(Html.fromHtml(jo.getString(MENU_NAME)));
                colors[i] = jo.getString(MENU_COLOR);
                totalVideo[i] = jo.getString(TOTAL_VIDEO);
                images[i] = jo.getString(MENU_IMAGE);
                submenu[i] = jo.getString(SUB_MENU);
            }

        } catch (JSONException e) {
            // The failure is only printed, and callers see it only as null or partial arrays.
            e.printStackTrace();
        }

    }

}
