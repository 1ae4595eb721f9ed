package com.mivevik.factsdiary;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

    @BeforeClass
    public static void server() throws Exception {
        webservice.FactsWebService.startOnce();
    }

    @Test
    public void firstStartShowsAgreement() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.mivevik.factsdiary");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        System.out.println("dialogs: " + ShadowDialog.getShownDialogs().size());
    }
}
