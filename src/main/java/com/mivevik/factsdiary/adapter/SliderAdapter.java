/*
 * Supplies ViewPager pages, one per slider record. Each page is an image that opens the player for
 * that record when tapped. instantiateItem inflates and binds a page, adds it to the container and
 * returns the view itself as the page key. isViewFromObject matches by identity and destroyItem
 * removes that same view.
 */
package com.mivevik.factsdiary.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivevik.factsdiary.R;
import com.mivevik.factsdiary.activity.VideoPlayActivity;
import com.mivevik.factsdiary.model.slider;
import com.mivevik.factsdiary.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SliderAdapter extends PagerAdapter {

    /**
     * Public and read on every getCount call, so changes to it take effect once the caller calls
     * notifyDataSetChanged.
     */
    public List<slider> dataList;
    Context context;
    LayoutInflater layoutInflater;
    ImageLoader imageLoader;
    Utils utils;

    public SliderAdapter(Context context, List<slider> dataList) {
        this.context = context;
        this.dataList = dataList;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The context must be an Activity, or this cast throws.
        utils = new Utils((Activity) context);
        imageLoader = utils.initImageLoader();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the inflated root view. destroyItem casts it to LinearLayout, which
        // assumes item_list_slider's root is a LinearLayout.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Inflated unattached, so the page's own root is returned; it is added to the container
        // further down.
        View item = layoutInflater.inflate(R.layout.item_list_slider, container, false);

        ImageView imageView= item.findViewById(R.id.item_list_slider_img_thumbnail);
        LinearLayout layout = item.findViewById(R.id.item_list_slider_layout_top);
        // Final so the click listener opens this page's record, not the one at whatever position
        // was bound last.
        final slider model = dataList.get(position);

        imageLoader.displayImage(model.getImages(), imageView);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, VideoPlayActivity.class);
                intent.putExtras(utils.getBundle(model.getIds(), model.getNames(), model.getVideoID(), model.getImages(), model.getMenuID(), model.getSubmenuID(), model.getLikes(), model.getViews(), model.getDuration(),model.getMenuName()));
                context.startActivity(intent);
            }
        });

        // ViewPager expects instantiateItem to attach the page itself; returning it without adding
        // leaves the page blank.
        container.addView(item);

        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
