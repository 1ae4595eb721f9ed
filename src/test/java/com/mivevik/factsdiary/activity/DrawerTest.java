/*
 * Drives the navigation drawer by calling onNavigationItemSelected with a menu item and checks
 * where each entry leads. Disclaimer and policy open their own screens, and the policy screen
 * shows text served from the policy URL. When that URL points to a missing page, a dialog offers
 * retry, which reloads, and cancel, which finishes the screen. Contact, rate and share only start
 * intents for other apps and leave the main activity running.
 */
package com.mivevik.factsdiary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.mivevik.factsdiary.Harness;
import com.mivevik.factsdiary.MainActivity;
import com.mivevik.factsdiary.R;
import com.mivevik.factsdiary.utils.Config;

import org.junit.Test;

public class DrawerTest extends Harness {

    /**
     * Selects the drawer item with the given id, then returns the activity opened by the next
     * started intent, typed as the expected screen class.
     */
    static <T extends Activity> T drawer(MainActivity activity, int item, Class<T> screen) throws Exception {
        activity.onNavigationItemSelected(activity.navigationView.getMenu().findItem(item));
        return next(activity, screen);
    }

    @Test
    public void theDisclaimerScreenShowsTheDisclaimer() throws Exception {
        DisclaimerActivity disclaimer = drawer(home(), R.id.nav_disc, DisclaimerActivity.class);

        assertEquals("Disclaimer", disclaimer.getSupportActionBar().getTitle());
        assertTrue(screen(disclaimer).contains(disclaimer.getString(R.string.disclaimer_text)));
    }

    @Test
    public void thePolicyScreenShowsTheServedPolicy() throws Exception {
        PolicyActivity policy = drawer(home(), R.id.nav_policy, PolicyActivity.class);

        assertEquals("Privacy Policy", policy.getSupportActionBar().getTitle());
        assertTrue(screen(policy).contains("Facts Diary keeps your watch list and likes on your device only."));
    }

    @Test
    public void aFailedPolicyAnswerOffersRetryAndCancel() throws Exception {
        MainActivity activity = home();
        String policyUrl = Config.policy_url;
        // Config.policy_url is static and shared by every test, so it is swapped for a missing
        // page here and restored in finally, even when an assertion fails.
        Config.policy_url = Config.server_url + "fetch_missing.php?app_id=1";
        try {
            PolicyActivity policy = drawer(activity, R.id.nav_policy, PolicyActivity.class);
            assertNotNull(dialogWith("Something went wrong"));

            // Restoring the URL before pressing retry lets the second request succeed and fill the
            // screen.
            Config.policy_url = policyUrl;
            click(dialogWith("Something went wrong"), DialogAction.POSITIVE);
            assertTrue(screen(policy).contains("Facts Diary keeps your watch list"));

            // Pointing at the missing page again and calling init repeats the failure, so the
            // cancel path can be checked.
            Config.policy_url = Config.server_url + "fetch_missing.php?app_id=1";
            policy.init();
            settle();
            click(dialogWith("Something went wrong"), DialogAction.NEGATIVE);
            assertTrue(policy.isFinishing());
        } finally {
            Config.policy_url = policyUrl;
        }
    }

    @Test
    public void contactRateAndShareHandOnToOtherApps() throws Exception {
        MainActivity activity = home();

        // Each intent is read right after its item is selected, because getNextStartedActivity
        // hands out started intents one at a time in order.
        activity.onNavigationItemSelected(activity.navigationView.getMenu().findItem(R.id.nav_contact));
        Intent contact = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, contact.getAction());
        assertEquals("mailto:" + activity.getString(R.string.contact_email), contact.getData().toString());
        assertEquals("Facts Diary", contact.getStringExtra(Intent.EXTRA_SUBJECT));

        activity.onNavigationItemSelected(activity.navigationView.getMenu().findItem(R.id.nav_rate));
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.mivevik.factsdiary", rate.getData().toString());

        activity.onNavigationItemSelected(activity.navigationView.getMenu().findItem(R.id.nav_share));
        Intent share = shadowOf(activity).getNextStartedActivity();
        // Share wraps an ACTION_SEND intent carrying the store link in a chooser, and the inner
        // intent is read from EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.mivevik.factsdiary", sent.getStringExtra(Intent.EXTRA_TEXT));
        // None of the three items finishes the main activity.
        assertFalse(activity.isFinishing());
    }
}
