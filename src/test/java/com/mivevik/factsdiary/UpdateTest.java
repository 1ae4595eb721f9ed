/*
 * Checks the update prompt. A fresh start gets a newer version, so a dialog with a visible Skip
 * button appears, and its positive button starts a store link and closes the dialog. Fed JSON
 * directly, showJsonVersion shows a dialog without a negative button when app_update_skip is "no".
 * It shows nothing at all when scode is "100".
 */
package com.mivevik.factsdiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mivevik.factsdiary.utils.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class UpdateTest extends Harness {

    @Test
    public void aNewerVersionShowsTheUpdateDialogWithSkip() throws Exception {
        MainActivity activity = start();
        MaterialDialog update = dialogWith("New version available");

        assertNotNull(update);
        assertTrue(texts(update.getWindow().getDecorView()).contains("Faster loading and two new categories."));
        assertEquals(View.VISIBLE, update.getActionButton(DialogAction.NEGATIVE).getVisibility());

        // The positive button starts the store URI for this package, and the dialog must be closed
        // afterwards.
        click(update, DialogAction.POSITIVE);
        assertEquals("market://details?id=com.mivevik.factsdiary", shadowOf(activity).getNextStartedActivity().getData().toString());
        assertFalse(update.isShowing());
    }

    @Test
    public void aForcedUpdateOffersNoSkipAndNothingNewerShowsNothing() throws Exception {
        MainActivity activity = home();
        Utils utils = new Utils(activity);

        // Passing JSON straight to showJsonVersion skips the network, and the skip flag "no" must
        // hide the negative button.
        utils.showJsonVersion("{\"scode\":\"200\",\"app_version\":[{\"app_update_desc\":\"Required fix\",\"app_update_skip\":\"no\"}]}");
        MaterialDialog forced = dialogWith("Required fix");
        assertNotNull(forced);
        assertEquals(View.GONE, forced.getActionButton(DialogAction.NEGATIVE).getVisibility());
        forced.dismiss();

        // Comparing the dialog count before and after, rather than looking for a title, proves
        // that no dialog of any text was shown for the "100" answer.
        int shown = ShadowDialog.getShownDialogs().size();
        utils.showJsonVersion("{\"scode\":\"100\",\"app_version\":[{\"app_update_desc\":\"Same\",\"app_update_skip\":\"yes\"}]}");
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
