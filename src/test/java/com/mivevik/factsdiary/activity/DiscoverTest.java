/*
 * Covers the discover screen reached from the home screen's bottom bar. Its list holds five
 * categories with video counts, and a tapped row starts VideoListActivity with the category's
 * service URL and title. The second test shows the screen reuses the list already loaded on the
 * home screen while offline. Only a forced reload (isLoad set, init called) goes to the network,
 * empties the list and raises the network dialog, whose positive button loads again.
 */
package com.mivevik.factsdiary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.mivevik.factsdiary.Harness;
import com.mivevik.factsdiary.MainActivity;
import com.mivevik.factsdiary.R;
import com.mivevik.factsdiary.utils.Config;

import org.junit.Test;

public class DiscoverTest extends Harness {

    @Test
    public void discoverListsTheCategoriesWithTheirCountsAndOpensOne() throws Exception {
        MainActivity activity = home();
        activity.findViewById(R.id.bottom_layout_discover).performClick();
        DiscoverActivity discover = next(activity, DiscoverActivity.class);
        RecyclerView list = discover.findViewById(R.id.discover_recycler);

        assertEquals(5, list.getAdapter().getItemCount());
        String shown = screen(discover);
        assertTrue(shown.contains("Space\n4 Videos"));
        assertTrue(shown.contains("History\n3 Videos"));

        // Position 2 is the third row: its menu id 3 is appended to the video URL, and its name
        // becomes the title.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_list_discover_layout_top).performClick();
        Intent category = shadowOf(discover).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(Config.video_url + "&app_menu_id=3", category.getStringExtra("service"));
        assertEquals("Human Body", category.getStringExtra("title"));
    }

    @Test
    public void discoverReusesTheHomeListUntilRefreshed() throws Exception {
        MainActivity activity = home();
        // Going offline before opening proves the first list comes from data loaded earlier, not
        // from a request, because no network dialog appears.
        network(false);
        activity.findViewById(R.id.bottom_layout_discover).performClick();
        DiscoverActivity discover = next(activity, DiscoverActivity.class);
        RecyclerView list = discover.findViewById(R.id.discover_recycler);
        assertEquals(5, list.getAdapter().getItemCount());
        assertNull(dialogWith("No internet connection"));

        // Setting isLoad and calling init forces a fresh load, which leaves the adapter empty
        // while the network is off.
        discover.isLoad = true;
        discover.init();
        settle();
        assertEquals(0, list.getAdapter().getItemCount());

        // The dialog's retry only fills the list because the network is turned back on first.
        network(true);
        click(dialogWith("No internet connection"), DialogAction.POSITIVE);
        assertEquals(5, list.getAdapter().getItemCount());
    }
}
