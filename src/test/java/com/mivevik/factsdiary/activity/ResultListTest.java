/*
 * Tests NotificationVideoActivity, the paged list used for trending and search results. Pages are
 * appended as the list scrolls to its end, each followed by a category row, until the server
 * answers with no rows. A result list that is empty from the start shows a no-results dialog whose
 * positive button closes the screen.
 */
package com.mivevik.factsdiary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.mivevik.factsdiary.Harness;
import com.mivevik.factsdiary.MainActivity;
import com.mivevik.factsdiary.R;
import com.mivevik.factsdiary.adapter.NotificationVideoAdapter;

import org.junit.Test;

public class ResultListTest extends Harness {

    /**
     * Opens the trending list from the home screen's bottom bar and returns it.
     */
    static NotificationVideoActivity trending() throws Exception {
        MainActivity activity = home();
        activity.findViewById(R.id.bottom_layout_trending).performClick();
        return next(activity, NotificationVideoActivity.class);
    }

    /**
     * Builds a holder for the view type at the given position and tells whether it is a category
     * row, so no row has to be on screen.
     */
    static boolean categoryRow(RecyclerView list, int position) {
        return list.getAdapter().createViewHolder(list, position) instanceof NotificationVideoAdapter.CategoryHolder;
    }

    @Test
    public void trendingListsTheMostViewedWithTheCategoryRowAfterThePage() throws Exception {
        NotificationVideoActivity trending = trending();
        RecyclerView list = trending.findViewById(R.id.list_recycler);

        assertEquals("Trending Videos", trending.getSupportActionBar().getTitle());
        // Thirteen videos plus one category row after them make 14 items, with the category row
        // last, at position 13.
        assertEquals(14, list.getAdapter().getItemCount());
        String shown = screen(trending);
        assertTrue(shown.indexOf("Cleopatra") < shown.indexOf("Neutron stars"));
        assertTrue(categoryRow(list, 13));

        shadowOf(trending).clickMenuItem(R.id.menu_discover);
        assertEquals(DiscoverActivity.class.getName(), shadowOf(trending).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterPagesAreAppendedUntilAnAnswerHasNoRows() throws Exception {
        NotificationVideoActivity trending = trending();
        RecyclerView list = trending.findViewById(R.id.list_recycler);

        // numRecord 5 with init reloads from page 1 in pages of five, so the paging can be traced.
        trending.numRecord = 5;
        trending.init();
        settle();
        // Two scrolls to the last item, each followed by settle, drive the loads after page 1.
        for (int i = 0; i < 2; i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            settle();
        }

        // Pages of 5, 5 and 3 videos, each followed by its category row; page 4 answers "404".
        assertEquals(16, list.getAdapter().getItemCount());
        // Category rows fall at 5, 11 and 15: after videos 0–4, after the next five at 6–10, and
        // after the last three at 12–14.
        assertTrue(categoryRow(list, 5));
        assertTrue(categoryRow(list, 11));
        assertTrue(categoryRow(list, 15));
        // An empty later page ends paging without the no-results dialog, which is kept for a list
        // that has no rows from the start.
        assertEquals(null, dialogWith("No results"));
        // Only the listener of the latest load asks for pages: 2, 3 and the empty 4.
        assertEquals(4, trending.current_page);
        assertEquals(1, requestQueues());
    }

    @Test
    public void aListWithNoRowsShowsTheNoResultsDialog() throws Exception {
        // A search for volcano leads to a result list with no rows.
        SearchActivity search = SearchTest.search("volcano");
        NotificationVideoActivity results = next(search, NotificationVideoActivity.class);

        assertNotNull(dialogWith("No results"));
        click(dialogWith("No results"), DialogAction.POSITIVE);
        assertTrue(results.isFinishing());
    }
}
