package com.mivevik.factsdiary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mivevik.factsdiary.adapter.MainAdapter;
import com.mivevik.factsdiary.utils.Constant;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Starts screens as the app does, against the web service stand-in, and reads what they show. */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {

    @BeforeClass
    public static void server() throws Exception {
        webservice.FactsWebService.startOnce();
    }

    @Before
    public void freshStatics() {
        MainAdapter.CategoryHolder.dataList = null;
        MainActivity.mainActivity = null;
    }

    /** Idles the main looper while the app's requests to the stand-in finish. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** MainActivity from the manifest's launcher intent. */
    public static MainActivity start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity activity = (MainActivity) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        settle();
        return activity;
    }

    /** A started MainActivity whose agreement was accepted. */
    public static MainActivity home() throws Exception {
        MainActivity activity = start();
        click(dialogWith("I, Agree"), DialogAction.POSITIVE);
        settle();
        return activity;
    }

    /** Opens the screen that the given one started last, with the intent it started. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        return open(shadowOf(from).getNextStartedActivity(), type);
    }

    /** Opens the screen that a started intent names. */
    public static <T extends Activity> T open(Intent intent, Class<T> type) throws Exception {
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The showing dialog whose texts hold the given text, or null. */
    public static MaterialDialog dialogWith(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
                return (MaterialDialog) dialog;
            }
        }
        return null;
    }

    public static void click(MaterialDialog dialog, DialogAction action) throws InterruptedException {
        dialog.getActionButton(action).performClick();
        settle();
    }

    /** The texts of the shown TextViews under view, one a line. */
    public static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        if (view.isShown() && view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    /** Turns the device's network off or back on. */
    public static void network(boolean up) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** The rows of a table, each as its columns joined by '|', in id order. */
    public static List<String> rows(String table) {
        List<String> rows = new ArrayList<>();
        Cursor cursor = Constant.db.rawQuery("select * from " + table, null);
        while (cursor.moveToNext()) {
            StringBuilder row = new StringBuilder();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                row.append(i == 0 ? "" : "|").append(cursor.getString(i));
            }
            rows.add(row.toString());
        }
        cursor.close();
        return rows;
    }

    /** How many Volley request queues have their cache thread running. */
    public static long requestQueues() {
        long queues = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            queues += thread instanceof com.android.volley.CacheDispatcher ? 1 : 0;
        }
        return queues;
    }

    public static String screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
