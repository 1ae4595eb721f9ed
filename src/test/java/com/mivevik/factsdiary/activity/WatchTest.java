/*
 * Checks the watchlist screen through Robolectric on top of Harness. Each test plays two videos
 * from the home activity and opens the watchlist from the bottom bar. The first test checks the
 * title, that the rows run newest first, and that tapping a row starts the player for that video.
 * The second checks that the popup's remove item drops a row from both the list and the db_watch
 * table.
 */
package com.mivevik.factsdiary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.PopupMenu;

import com.mivevik.factsdiary.Harness;
import com.mivevik.factsdiary.MainActivity;
import com.mivevik.factsdiary.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;

public class WatchTest extends Harness {

    /**
     * Each test builds this state afresh: two plays, then the watchlist button. It returns the
     * WatchActivity that the tap started.
     */
    static WatchActivity watchedTwo(MainActivity activity) throws Exception {
        PlayerTest.play(activity, 1, 0);
        PlayerTest.play(activity, 2, 0);
        activity.findViewById(R.id.bottom_layout_watchlist).performClick();
        return next(activity, WatchActivity.class);
    }

    @Test
    public void theWatchListShowsTheNewestFirstAndPlaysATap() throws Exception {
        WatchActivity watch = watchedTwo(home());

        assertEquals("Watchlist", watch.getSupportActionBar().getTitle());
        String shown = screen(watch);
        assertTrue(shown.indexOf("The stomach makes a new lining every few days") < shown.indexOf("Crows remember human faces"));

        RecyclerView list = watch.findViewById(R.id.watch_recycler);
        // Position 1 is the lower row, which the next asserts show is video 106.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        VideoPlayActivity player = next(watch, VideoPlayActivity.class);
        assertEquals("106", player.getIntent().getStringExtra("ids"));
        // Only the end of the path is checked, because the server base in front of it includes a
        // port that can differ between runs.
        assertTrue(player.getIntent().getStringExtra("video_id").endsWith("/videos/106.mp4"));
    }

    @Test
    public void removingARowDeletesItFromTheDatabase() throws Exception {
        WatchActivity watch = watchedTwo(home());
        RecyclerView list = watch.findViewById(R.id.watch_recycler);

        // Row 0 is the top row; its option icon opens the PopupMenu whose remove item is then
        // chosen.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_list_watch_img_option).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calling the popup's listener directly with the remove item stands in for a user picking
        // it.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.watchlist_remove));
        settle();

        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, rows("db_watch").size());
        // The surviving row is video 106, the same one the first test found at position 1.
        assertTrue(rows("db_watch").get(0).startsWith("1|106|"));
    }
}
