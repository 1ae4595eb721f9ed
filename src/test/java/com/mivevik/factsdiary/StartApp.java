/*
 * The start command's host part, not a test: starts the web service stand-in, then MainActivity
 * from the manifest's launcher intent under Robolectric, idles the main looper while the app's
 * requests finish, prints the texts on the screen (the activity's and each dialog's) and writes a
 * PNG of the screen to the path given as the first argument.
 */
package com.mivevik.factsdiary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) throws Exception {
        // The test runs in Robolectric's own class loader, so the path goes by a system property.
        System.setProperty("screenshot", args.length > 0 ? args[0] : "screen.png");
        webservice.FactsWebService.startOnce();
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Activity activity = Harness.start();
        Harness.settle();

        View screen = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        System.out.print(Harness.texts(screen));
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View view = dialog.getWindow().getDecorView();
                System.out.println("== dialog");
                System.out.print(Harness.texts(view));
                canvas.drawColor(0x99000000);
                canvas.save();
                canvas.translate((screen.getWidth() - view.getWidth()) / 2f, (screen.getHeight() - view.getHeight()) / 2f);
                view.draw(canvas);
                canvas.restore();
            }
        }
        String screenshot = System.getProperty("screenshot", "screen.png");
        try (FileOutputStream out = new FileOutputStream(screenshot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + screenshot);
    }
}
