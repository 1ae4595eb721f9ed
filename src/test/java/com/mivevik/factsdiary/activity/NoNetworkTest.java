/*
 * Turns the network off after the home screen loads, then opens each screen that checks
 * connectivity. Each must load nothing, show the network dialog and finish on cancel. The policy
 * screen is instead recovered by retrying once the network is back.
 */
package com.mivevik.factsdiary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.mivevik.factsdiary.Harness;
import com.mivevik.factsdiary.MainActivity;
import com.mivevik.factsdiary.R;

import org.junit.Test;

public class NoNetworkTest extends Harness {

    /** The screen shows the network dialog and has loaded nothing; Cancel closes it. */
    static void offline(Activity screen, int list) throws Exception {
        assertEquals(0, ((RecyclerView) screen.findViewById(list)).getAdapter().getItemCount());
        click(dialogWith("No internet connection"), DialogAction.NEGATIVE);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void screensThatCheckShowTheNetworkDialogAndLoadNothingUntilRetry() throws Exception {
        MainActivity activity = home();
        network(false);

        activity.findViewById(R.id.bottom_layout_trending).performClick();
        offline(next(activity, NotificationVideoActivity.class), R.id.list_recycler);

        offline(SliderListTest.factsOfTheDay(activity), R.id.list_recycler);

        ((RecyclerView) activity.findViewById(R.id.item_category_recycler)).findViewHolderForAdapterPosition(0).itemView.performClick();
        offline(next(activity, VideoListActivity.class), R.id.video_list_recycler);

        activity.findViewById(R.id.main_card_notification).performClick();
        // As on the discover screen, setting isLoad and calling init forces a fresh load, so the
        // offline check runs here too.
        NotificationActivity notifications = next(activity, NotificationActivity.class);
        notifications.isLoad = true;
        notifications.init();
        offline(notifications, R.id.notification_recycler);

        PolicyActivity policy = DrawerTest.drawer(activity, R.id.nav_policy, PolicyActivity.class);
        assertTrue(dialogWith("No internet connection") != null);
        // The network comes back before retry, so the same dialog's positive button loads the
        // policy text.
        network(true);
        click(dialogWith("No internet connection"), DialogAction.POSITIVE);
        assertTrue(screen(policy).contains("Facts Diary keeps your watch list"));
    }
}
