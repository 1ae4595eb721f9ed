/*
 * Tests how the local db_notification table and the served notification list work together. The
 * static helpers read one row's status, the bell's text on the home screen, and the intent started
 * by tapping a list row. Reloads keep read marks for served ids and drop rows the server no longer
 * lists. A tap marks its row read, lowers the bell count and starts the screen that the row's
 * menu, date or video calls for. A forced refresh takes each row's marker from the stored status.
 */
package com.mivevik.factsdiary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivevik.factsdiary.Harness;
import com.mivevik.factsdiary.MainActivity;
import com.mivevik.factsdiary.R;
import com.mivevik.factsdiary.utils.Config;
import com.mivevik.factsdiary.utils.Constant;

import org.junit.Test;

public class NotificationTest extends Harness {

    /**
     * Returns the status column for the given n_id, or null when no such row exists; below, "0" is
     * unread and "1" is read.
     */
    static String status(String id) {
        Cursor cursor = Constant.db.rawQuery("select status from db_notification where n_id=?", new String[]{id});
        String status = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return status;
    }

    /**
     * Returns the bell view's texts: "4\n" is a count of four, and an empty string means no count
     * is shown.
     */
    static String bell(MainActivity activity) {
        return texts(activity.findViewById(R.id.main_shaking_bell));
    }

    /**
     * Clicks the row at the given position, idles so the click's work finishes, and returns the
     * intent it started.
     */
    static Intent tap(android.app.Activity list, int position) throws Exception {
        RecyclerView rows = list.findViewById(R.id.notification_recycler);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void bellCountsTheUnreadNotifications() throws Exception {
        MainActivity activity = home();

        // All four served notifications are stored unread, so the bell shows 4 and notification 3
        // reads "0".
        assertEquals("4\n", bell(activity));
        assertEquals(4, rows("db_notification").size());
        assertEquals("0", status("3"));
    }

    @Test
    public void readStateSurvivesReloadsAndRowsNoLongerServedGo() throws Exception {
        MainActivity activity = home();
        // Marks 2 read and inserts ids 98 and 99, one unread and one read, which the server does
        // not serve, before reloading.
        Constant.db.execSQL("update db_notification set status='1' where n_id='2'");
        Constant.db.execSQL("insert into db_notification(n_id,status) values('98','0')");
        Constant.db.execSQL("insert into db_notification(n_id,status) values('99','1')");

        activity.init();
        settle();

        // After init, 2 keeps its read mark, 1 stays unread, 98 and 99 are deleted whatever their
        // status, four rows remain, and the bell drops to three.
        assertEquals("1", status("2"));
        assertEquals("0", status("1"));
        assertEquals(null, status("98"));
        assertEquals(null, status("99"));
        assertEquals(4, rows("db_notification").size());
        assertEquals("3\n", bell(activity));
    }

    @Test
    public void aTapMarksTheRowReadAndOpensItsRoute() throws Exception {
        MainActivity activity = home();
        activity.findViewById(R.id.main_card_notification).performClick();
        NotificationActivity list = next(activity, NotificationActivity.class);
        String shown = screen(list);
        assertTrue(shown.indexOf("Fact of the day") < shown.indexOf("Space facts added on 10 December"));

        // Newest first: 4 (a video, menu "0", no date), 1 (a menu, no date), 3 ("0" with a date), 2 (a menu with a date).
        Intent discover = tap(list, 1);
        assertEquals(DiscoverActivity.class.getName(), discover.getComponent().getClassName());
        // Position 1 is notification 1, a menu without a date, so it opens discover; it turns read
        // and the bell falls from 4 to 3.
        assertEquals("1", status("1"));
        assertEquals("3\n", bell(activity));
        RecyclerView rows = list.findViewById(R.id.notification_recycler);
        // Row 1's unread marker is now hidden, while row 2, still unread, keeps its marker.
        assertEquals(View.GONE, rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_list_notification1_card_read_unread).getVisibility());
        assertEquals(View.VISIBLE, rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_list_notification1_card_read_unread).getVisibility());

        Intent menuAndDate = tap(list, 3);
        // A row with both a menu and a date adds both parameters to the notification video URL,
        // and the list it opens holds only the matching space videos.
        assertEquals(Config.notification_video_url + "&app_menu_id=1&app_notification_date=2026-12-10", menuAndDate.getStringExtra("service"));
        String spaceOfTheDay = screen(open(menuAndDate, NotificationVideoActivity.class));
        assertTrue(spaceOfTheDay.contains("Neutron stars: a teaspoon weighs a mountain"));
        assertFalse(spaceOfTheDay.contains("Sharks that sleep while swimming"));

        Intent dateOnly = tap(list, 2);
        // Notification 3 has menu "0", so the menu parameter is left out and only the date is
        // sent.
        assertEquals(Config.notification_video_url + "&app_notification_date=2026-12-10", dateOnly.getStringExtra("service"));

        // A video notification goes straight to the player with the video's id and name.
        Intent video = tap(list, 0);
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("106", video.getStringExtra("ids"));
        assertEquals("Crows remember human faces", video.getStringExtra("names"));

        // After all four taps nothing is unread, so the bell shows no text.
        assertEquals("1", status("4"));
        assertEquals("", bell(activity));
    }

    @Test
    public void aRefreshedListTakesItsMarkersFromTheDatabase() throws Exception {
        MainActivity activity = home();
        // Marking 3 read only in the database before the list opens checks that the forced reload
        // takes its markers from the table.
        Constant.db.execSQL("update db_notification set status='1' where n_id='3'");
        activity.findViewById(R.id.main_card_notification).performClick();
        NotificationActivity list = next(activity, NotificationActivity.class);

        list.isLoad = true;
        list.init();
        settle();

        RecyclerView rows = list.findViewById(R.id.notification_recycler);
        assertEquals(4, rows.getAdapter().getItemCount());
        // Position 2 is notification 3, now without a marker, while position 3, notification 2,
        // still has one.
        assertEquals(View.GONE, rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_list_notification1_card_read_unread).getVisibility());
        assertEquals(View.VISIBLE, rows.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.item_list_notification1_card_read_unread).getVisibility());
    }
}
