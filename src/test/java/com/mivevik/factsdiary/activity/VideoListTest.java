/*
 * Tests the category video list opened from the first category in the home screen's category
 * strip. The list has a header with the newest video and the video count, then the rows below it.
 * A sort dialog's second choice, "Oldest", reloads in ascending order from page one with paging
 * continuing on scroll.
 */
package com.mivevik.factsdiary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mivevik.factsdiary.Harness;
import com.mivevik.factsdiary.MainActivity;
import com.mivevik.factsdiary.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class VideoListTest extends Harness {

    /**
     * Taps the first category in the home strip and returns the list screen it opens.
     */
    static VideoListActivity space() throws Exception {
        MainActivity activity = home();
        RecyclerView strip = activity.findViewById(R.id.item_category_recycler);
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        return next(activity, VideoListActivity.class);
    }

    @Test
    public void aCategoryListShowsItsNewestVideoCountAndVideos() throws Exception {
        VideoListActivity list = space();

        assertEquals("4 Videos", ((TextView) list.findViewById(R.id.video_list_tv_total_video)).getText().toString());
        assertEquals(View.VISIBLE, list.findViewById(R.id.video_list_img_play_icon).getVisibility());
        RecyclerView rows = list.findViewById(R.id.video_list_recycler);
        // Four videos plus a marker row make five items.
        assertEquals(5, rows.getAdapter().getItemCount());
        String shown = screen(list);
        // Newest first, so "Sun & Moon" comes before the sky video.
        assertTrue(shown.indexOf("Sun & Moon") < shown.indexOf("Why is the sky dark at night?"));

        // The header thumbnail plays the newest video, id 113.
        list.findViewById(R.id.video_list_img_thumbnail).performClick();
        Intent header = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), header.getComponent().getClassName());
        assertEquals("113", header.getStringExtra("ids"));
    }

    @Test
    public void oldestAsksForAscendingOrderFromPageOne() throws Exception {
        VideoListActivity list = space();
        TextView sort = list.findViewById(R.id.video_list_tv_sort);
        // numRecord 2 makes pages of two, so the sort reload and one scroll yield two pages.
        list.numRecord = 2;

        sort.performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Index 1 selects "Oldest", and the positive button applies it and reloads from page 1.
        dialog.setSelectedIndex(1);
        click(dialog, DialogAction.POSITIVE);

        assertEquals("Oldest", sort.getText().toString());
        RecyclerView rows = list.findViewById(R.id.video_list_recycler);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        settle();
        // Two pages of two, each with its marker row; only the latest listener asks for page 3.
        assertEquals(6, rows.getAdapter().getItemCount());
        assertEquals(3, list.current_page);
        String shown = screen(list);
        // Ascending order now puts the sky video before "Sun & Moon".
        assertTrue(shown.indexOf("Why is the sky dark at night?") < shown.indexOf("Sun & Moon"));
    }
}
