/*
 * Tests the facts-of-the-day list opened from the drawer, which mixes videos with category rows,
 * and its recovery from a failed answer. With a missing page as the slider URL, the screen shows
 * an error dialog over an empty list. Retrying after the URL is restored loads the full list and
 * keeps the screen open.
 */
package com.mivevik.factsdiary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.mivevik.factsdiary.Harness;
import com.mivevik.factsdiary.MainActivity;
import com.mivevik.factsdiary.R;
import com.mivevik.factsdiary.adapter.SliderListAdapter;
import com.mivevik.factsdiary.utils.Config;

import org.junit.Test;

public class SliderListTest extends Harness {

    /**
     * Selects the drawer's facts item and returns the SliderActivity it starts.
     */
    static SliderActivity factsOfTheDay(MainActivity activity) throws Exception {
        activity.onNavigationItemSelected(activity.navigationView.getMenu().findItem(R.id.nav_facts));
        return next(activity, SliderActivity.class);
    }

    @Test
    public void factsOfTheDayPutACategoryRowBeforeEveryThirdItemFromTheSecond() throws Exception {
        SliderActivity slider = factsOfTheDay(home());
        RecyclerView list = slider.findViewById(R.id.list_recycler);

        assertEquals("Facts of the day", slider.getSupportActionBar().getTitle());
        // 13 videos with category rows before videos 1, 4, 7 and 10.
        assertEquals(17, list.getAdapter().getItemCount());
        // Video 0 sits at position 0, the row before video 1 at 1, and video 1 at 2; each later
        // row lands four places on, at 5, 9 and 13, so 13 videos plus 4 rows make 17.
        for (int position = 0; position < 17; position++) {
            boolean category = list.getAdapter().createViewHolder(list, position) instanceof SliderListAdapter.CategoryHolder;
            assertEquals("row " + position, position == 1 || position == 5 || position == 9 || position == 13, category);
        }
    }

    @Test
    public void aFailedAnswerOffersRetryThatLoads() throws Exception {
        MainActivity activity = home();
        String sliderUrl = Config.slider_url;
        // The static slider URL is pointed at a missing page and restored in finally, so other
        // tests get the real one.
        Config.slider_url = Config.server_url + "fetch_missing.php?app_id=1";
        try {
            SliderActivity slider = factsOfTheDay(activity);
            RecyclerView list = slider.findViewById(R.id.list_recycler);
            assertNotNull(dialogWith("Something went wrong"));
            assertEquals(0, list.getAdapter().getItemCount());

            // Restoring the URL before retry is what lets the second request fill the list.
            Config.slider_url = sliderUrl;
            click(dialogWith("Something went wrong"), DialogAction.POSITIVE);

            assertEquals(17, list.getAdapter().getItemCount());
            assertFalse(slider.isFinishing());
        } finally {
            Config.slider_url = sliderUrl;
        }
    }
}
