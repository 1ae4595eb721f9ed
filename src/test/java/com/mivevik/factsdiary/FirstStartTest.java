package com.mivevik.factsdiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Arrays;

import org.junit.Test;

public class FirstStartTest extends Harness {

    @Test
    public void agreeingStoresTheChoiceAndLoadsTheHomeFeed() throws Exception {
        MainActivity activity = start();
        assertEquals(Arrays.asList("0|0"), rows("db_setting"));
        MaterialDialog dialog = dialogWith("I, Agree");
        assertNotNull(dialog);
        assertFalse(screen(activity).contains("Highlighted Facts"));

        click(dialog, DialogAction.POSITIVE);

        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("0|1"), rows("db_setting"));
        assertTrue(screen(activity).contains("Highlighted Facts"));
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
        assertTrue(screen(again).contains("Highlighted Facts"));
        assertEquals(1, rows("db_setting").size());
    }
}
