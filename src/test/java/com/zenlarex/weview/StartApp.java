/*
 * Walks through at most four screens. Each started activity is built with Robolectric, given time
 * to fill, and printed as its title and visible texts. The next activity it starts, if any,
 * becomes the next screen. The walk ends early when a screen starts nothing within about three
 * seconds.
 */
package com.zenlarex.weview;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): launches the launcher activity of the manifest the way the Android host
 * does, follows the screens it opens, and prints each screen and the texts it shows. Not part of
 * the test run (surefire excludes it); run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        System.out.println("WeView stub server at " + System.getProperty("weview.server"));
        Application app = RuntimeEnvironment.getApplication();
        // Null when the package has no launcher activity, and then the loop does not run.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screens = 0; intent != null && screens < 4; screens++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the activity through create, start and resume until it is visible.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Screens fill from the server: idle the main looper for a moment before reading them.
            final int[] idled = {0};
            waitFor(new java.util.concurrent.Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    Thread.sleep(100);
                    // Each round idles the looper, sleeps 100 ms here and 20 ms in waitFor, so 15
                    // rounds give about 1.8 s.
                    return ++idled[0] >= 15;
                }
            });
            System.out.println("Screen: " + type.getSimpleName() + (activity.getTitle() != null ? " «" + activity.getTitle() + "»" : ""));
            printTexts(activity.getWindow().getDecorView(), "  ");
            // Cleared so that only an activity started by this screen continues the walk.
            intent = null;
            // Up to 60 polls, 50 ms apart, about 3 s in all.
            for (int i = 0; i < 60 && intent == null; i++) {
                shadowOf(android.os.Looper.getMainLooper()).idle();
                // getNextStartedActivity removes the intent it returns, so the same intent is
                // never followed twice.
                intent = shadowOf(app).getNextStartedActivity();
                if (intent == null) {
                    Thread.sleep(50);
                }
            }
        }
    }

    private static void printTexts(View view, String indent) {
        // A view that is invisible or gone hides its whole subtree from the printout.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextView subclasses, so they print too; empty texts are left
        // out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children keep the same indent, so the output is flat rather than nested.
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
