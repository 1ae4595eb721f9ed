/*
 * Reads ten string extras into fields, binds the title, the menu name and a views, likes and
 * duration line, and starts playing the video URI with standard media controls. Opening the screen
 * adds the video to the watch list through Utils, and tapping the like label adds its id to the
 * liked list. Related videos load into a two-column grid: the adapter is attached to an empty list
 * first, and the request callback fills that same list and notifies the adapter.
 */
package com.mivevik.factsdiary.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mivevik.factsdiary.R;
import com.mivevik.factsdiary.adapter.RelatedAdapter;
import com.mivevik.factsdiary.json.relatedJSON;
import com.mivevik.factsdiary.model.categoryvideo2;
import com.mivevik.factsdiary.utils.Config;
import com.mivevik.factsdiary.utils.Constant;
import com.mivevik.factsdiary.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Plays one video from the extras that Utils.getBundle puts, shows its details, records it in the
 * watch list and lists related videos from the same menu.
 */
public class VideoPlayActivity extends AppCompatActivity {

    VideoView videoView;
    TextView title, menuTitle, details, like;
    RecyclerView recyclerView;
    RelatedAdapter adapter;
    List<categoryvideo2> dataList;

    Utils utils;
    Bundle b;
    String ids, names, videoID, images, menuID, submenuID, likes, views, duration, menuName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        Toolbar toolbar = findViewById(R.id.row_toolbar);
        setSupportActionBar(toolbar);

        utils = new Utils(this);
        utils.setStatusBarGradient();

        // The extras must be read before init, which uses them; a missing key leaves its field
        // null.
        b = getIntent().getExtras();
        setBundle();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        declare();
        init();

        // Every tap calls addToLike with this video's ids and shows the toast.
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                utils.addToLike(ids);
                utils.showToast("Added to liked facts");
            }
        });
    }

    public void setBundle() {
        // The key names must match those the starting screen puts; video_id holds the playable URI
        // string, since init passes it to Uri.parse.
        ids = b.getString("ids");
        names = b.getString("names");
        videoID = b.getString("video_id");
        images = b.getString("images");
        menuID = b.getString("menu_id");
        submenuID = b.getString("sub_menu_id");
        likes = b.getString("likes");
        views = b.getString("views");
        duration = b.getString("duration");
        menuName = b.getString("menu_name");
    }

    public void declare() {
        videoView = findViewById(R.id.video_play_video);
        title = findViewById(R.id.video_play_tv_title);
        menuTitle = findViewById(R.id.video_play_tv_menu_name);
        details = findViewById(R.id.video_play_tv_details);
        like = findViewById(R.id.video_play_tv_like);
        recyclerView = findViewById(R.id.video_play_recycler);

        // Two columns, matching the 2 passed to the spacing decoration, which gets 8dp converted
        // to pixels.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new Utils.GridSpacingItemDecoration(2, utils.dpToPx(8), false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public void init() {
        // names may hold HTML markup, so it goes through Html.fromHtml; menuName is shown as it
        // is.
        title.setText(Html.fromHtml(names));
        menuTitle.setText(menuName);
        // For example, views 1200, likes 35 and duration 3:10 give "1200 views  35 likes  3:10"; a
        // missing extra shows as null.
        details.setText(views + " views  " + likes + " likes  " + duration);

        MediaController mediaController = new MediaController(this);
        // The controller is anchored to the video view so its controls sit over it.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(Uri.parse(videoID));
        // Playback begins once the URI has been prepared.
        videoView.start();

        // Runs on every onCreate, including when the screen is recreated.
        utils.addToWatchList(ids, names, videoID, images, menuID, submenuID, likes, views, duration, menuName);

        dataList = new ArrayList<>();
        // The response callback adds to this same dataList object and then notifies the adapter
        // that was given it.
        adapter = new RelatedAdapter(this, dataList);
        recyclerView.setAdapter(adapter);
        callRelatedService();
    }

    /**
     * Asks for other videos of this menu; only an "scode" of "200" fills the list, and any other
     * answer or a failure leaves it empty.
     */
    public void callRelatedService() {
        if (utils.isNetworkAvailable()) {
            // menuID and ids are appended as they are; for example, menu 2 and video 17 add
            // &app_menu_id=2&app_video_id=17&video_limit= followed by the limit.
            StringRequest request = new StringRequest(Config.related_url + "&app_menu_id=" + menuID + "&app_video_id=" + ids + "&video_limit=" + Constant.relatedVideosLimit,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                if (new JSONObject(response).getString("scode").equals("200")) {
                                    relatedJSON json = new relatedJSON(response);
                                    json.parseJSON();
                                    // The parsed arrays are read in parallel by index, with ids
                                    // setting the count, so every other array must be at least as
                                    // long.
                                    for (int i = 0; i < json.ids.length; i++) {
                                        dataList.add(new categoryvideo2(json.ids[i], json.names[i], json.videoID[i], json.images[i], json.menuID[i], json.submenuID[i], json.likes[i], json.views[i], json.duration[i], json.menuName[i]));
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            } catch (Exception e) {

                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            utils.getRequestQueue().add(request);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
