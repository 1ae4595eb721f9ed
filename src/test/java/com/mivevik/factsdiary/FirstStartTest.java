/*
 * Checks the first-start agreement dialog on MainActivity. Agreeing changes the single db_setting
 * row from 0|0 to 0|1 and fills the home feed. Cancel finishes the activity and leaves the row
 * unchanged, and a later start skips the dialog.
 */
package com.mivevik.factsdiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Arrays;

import org.junit.Test;

public class FirstStartTest extends Harness {

    /**
     * The home feed list, whose adapter stays null until the agreement is accepted.
     */
    static RecyclerView feed(MainActivity activity) {
        return activity.findViewById(R.id.main_recycler);
    }

    @Test
    public void agreeingStoresTheChoiceAndLoadsTheHomeFeed() throws Exception {
        MainActivity activity = start();
        assertEquals(Arrays.asList("0|0"), rows("db_setting"));
        MaterialDialog dialog = dialogWith("I, Agree");
        assertNotNull(dialog);
        assertNull(feed(activity).getAdapter());

        click(dialog, DialogAction.POSITIVE);

        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("0|1"), rows("db_setting"));
        // The feed has three rows once the service answers.
        assertEquals(3, feed(activity).getAdapter().getItemCount());
    }

    @Test
    public void cancelClosesTheAppAndStoresNothing() throws Exception {
        MainActivity activity = start();
        click(dialogWith("I, Agree"), DialogAction.NEGATIVE);

        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList("0|0"), rows("db_setting"));
    }

    @Test
    public void aLaterStartLoadsAtOnce() throws Exception {
        home();
        MainActivity again = start();

        assertNull(dialogWith("I, Agree"));
        assertEquals(3, feed(again).getAdapter().getItemCount());
        // Still one row, so the second start does not insert another settings row.
        assertEquals(1, rows("db_setting").size());
    }
}
