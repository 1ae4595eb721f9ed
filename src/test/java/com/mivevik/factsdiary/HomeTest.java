/*
 * Drives the home screen, after agreement, against the web service running for the tests and
 * checks what it shows. The feed has three rows: a slider at position 0, a strip of menus, and a
 * facts row at position 2 that holds its own list of sections, reached through a static field on
 * FactsHolder. The tests cover what each row shows, that rebinding does not duplicate sections or
 * decorations, that links start the right screens, and that Retry recovers from a missing network.
 */
package com.mivevik.factsdiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.mivevik.factsdiary.activity.SliderActivity;
import com.mivevik.factsdiary.activity.VideoListActivity;
import com.mivevik.factsdiary.adapter.MainAdapter;
import com.mivevik.factsdiary.utils.Config;

import org.junit.Test;

public class HomeTest extends Harness {

    @Test
    public void homeFeedFillsFromTheService() throws Exception {
        MainActivity activity = home();
        RecyclerView list = activity.findViewById(R.id.main_recycler);
        assertEquals(3, list.getAdapter().getItemCount());

        // Position 0 is on screen, so its holder can be read without scrolling; the slider has
        // five pages and shows its indicator.
        MainAdapter.SliderHolder slider = (MainAdapter.SliderHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals(5, slider.viewPager.getAdapter().getCount());
        assertEquals(View.VISIBLE, slider.pageIndicatorView.getVisibility());

        String strip = screen(activity);
        // Each menu name must appear somewhere on screen, and the name is the assert message when
        // it does not.
        for (String menu : new String[]{"Space", "Animals", "Human Body", "History", "Oceans"}) {
            assertTrue(menu, strip.contains(menu));
        }

        // The facts row must be scrolled into view and laid out before FactsHolder.recyclerView
        // points at it.
        list.scrollToPosition(2);
        settle();
        String facts = texts(MainAdapter.FactsHolder.recyclerView);
        assertTrue(facts.indexOf("Space") < facts.indexOf("Animals"));
        assertTrue(facts.contains("Sun & Moon look the same size in our sky"));
        assertTrue(facts.contains("The shortest war in history"));
        // The fourth section is the 2x2 grid; the others are strips.
        RecyclerView grid = MainAdapter.FactsHolder.recyclerView.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.item_facts2_recycler);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    @Test
    public void aReboundHomeListKeepsOneCopyOfEachSectionAndSpacing() throws Exception {
        MainActivity activity = home();
        RecyclerView list = activity.findViewById(R.id.main_recycler);
        list.scrollToPosition(2);
        settle();

        // Rebinding every row must keep four sections and one spacing decoration per list, not add
        // more on each bind.
        list.getAdapter().notifyDataSetChanged();
        settle();
        RecyclerView facts = MainAdapter.FactsHolder.recyclerView;
        assertEquals(4, facts.getAdapter().getItemCount());
        assertEquals(1, facts.getItemDecorationCount());
        assertEquals(1, ((RecyclerView) facts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_facts1_recycler)).getItemDecorationCount());
        assertEquals(1, ((RecyclerView) facts.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.item_facts2_recycler)).getItemDecorationCount());

        list.scrollToPosition(0);
        settle();
        RecyclerView strip = activity.findViewById(R.id.item_category_recycler);
        assertEquals(5, strip.getAdapter().getItemCount());
        assertEquals(1, strip.getItemDecorationCount());
        // One Volley cache thread running means the app used a single request queue through both
        // binds.
        assertEquals(1, requestQueues());
    }

    @Test
    public void homeLinksOpenTheirScreens() throws Exception {
        MainActivity activity = home();
        RecyclerView list = activity.findViewById(R.id.main_recycler);

        activity.findViewById(R.id.item_slider_tv_view_all).performClick();
        assertEquals("Highlighted Facts", next(activity, SliderActivity.class).getSupportActionBar().getTitle());

        RecyclerView strip = activity.findViewById(R.id.item_category_recycler);
        // Position 1 of the strip is Animals, which maps to menu id 2 in the service URL.
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent category = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(Config.video_url + "&app_menu_id=2", category.getStringExtra("service"));
        assertEquals("Animals", category.getStringExtra("title"));

        // Two 300px scrolls bring the facts row into view and bind its first section, Space, whose
        // View all uses menu id 1.
        for (int i = 0; i < 2; i++) {
            list.scrollBy(0, 300);
            settle();
        }
        MainAdapter.FactsHolder.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_facts1_layout_view_all).performClick();
        assertEquals(Config.video_url + "&app_menu_id=1", shadowOf(activity).getNextStartedActivity().getStringExtra("service"));

        // Choosing Trending colors its label with colorPrimary and turns the Home label white.
        activity.findViewById(R.id.bottom_layout_trending).performClick();
        int primary = activity.getResources().getColor(R.color.colorPrimary);
        assertEquals(primary, ((TextView) activity.findViewById(R.id.bottom_tv_trending)).getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.white), ((TextView) activity.findViewById(R.id.bottom_tv_home)).getCurrentTextColor());

        // After scrolling down, the card with the top arrow is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_top_arrow_card).getVisibility());
    }

    @Test
    public void withoutNetworkHomeOffersRetryThatLoads() throws Exception {
        // The network is off before start, so the agreed home feed stays empty and the no-internet
        // dialog shows.
        network(false);
        MainActivity activity = home();
        RecyclerView list = activity.findViewById(R.id.main_recycler);
        assertEquals(0, list.getAdapter().getItemCount());

        network(true);
        // Retry with the network back must close the dialog and load all three rows, including the
        // slider's pager.
        click(dialogWith("No internet connection"), DialogAction.POSITIVE);

        assertNull(dialogWith("No internet connection"));
        assertEquals(3, list.getAdapter().getItemCount());
        assertNotNull(activity.findViewById(R.id.item_slider_viewpager));
    }
}
