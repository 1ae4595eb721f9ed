/*
 * Tests the search screen opened from the home screen. A keyword submitted with Enter starts the
 * result list with the keyword URL-encoded into the search service. An empty keyword starts
 * nothing and shows a toast instead.
 */
package com.mivevik.factsdiary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.mivevik.factsdiary.Harness;
import com.mivevik.factsdiary.MainActivity;
import com.mivevik.factsdiary.R;
import com.mivevik.factsdiary.utils.Config;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SearchTest extends Harness {

    /**
     * Types the keyword into the floating search view, sends Enter down and up to its text field,
     * and idles so the search action runs. It returns the search screen so its started intent can
     * be read.
     */
    static SearchActivity search(String keyword) throws Exception {
        MainActivity activity = home();
        activity.findViewById(R.id.main_layout_search).performClick();
        SearchActivity search = next(activity, SearchActivity.class);
        search.searchView.setSearchText(keyword);
        View input = search.findViewById(com.arlib.floatingsearchview.R.id.search_bar_text);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        settle();
        return search;
    }

    @Test
    public void aKeywordOpensItsResultsWithTheKeywordEncoded() throws Exception {
        SearchActivity search = search("the sky");

        Intent results = shadowOf(search).getNextStartedActivity();
        // The space in "the sky" is sent as %20, and the opened list shows only matching videos.
        assertEquals(Config.search_url + "&search_text=the%20sky", results.getStringExtra("service"));
        assertEquals("Search Result", results.getStringExtra("title"));
        String shown = screen(open(results, NotificationVideoActivity.class));
        assertTrue(shown.contains("Why is the sky dark at night?"));
        assertFalse(shown.contains("Why we yawn"));
    }

    @Test
    public void anEmptyKeywordOpensNothingAndSaysSo() throws Exception {
        SearchActivity search = search("");

        // No intent is started for an empty keyword; a toast asks for one instead.
        assertNull(shadowOf(search).getNextStartedActivity());
        assertEquals("Please enter search keyword", ShadowToast.getTextOfLatestToast());
    }
}
