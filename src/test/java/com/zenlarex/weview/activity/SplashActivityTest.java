/*
 * Checks where SplashActivity sends the user before and after signIn: PreviewActivity first, then
 * DrawerActivity. The order matters, because the first check must run before signIn. nextScreen
 * sets up a fresh SplashActivity each time and polls through waitFor until Robolectric records a
 * started activity, then returns that intent.
 */
package com.zenlarex.weview.activity;

import android.app.Application;
import android.content.Intent;

import com.zenlarex.weview.AppTestCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTestCase {

    @Test
    public void routesGuestToPreviewAndSessionToDrawer() {
        assertEquals(PreviewActivity.class.getName(), nextScreen().getComponent().getClassName());
        signIn("splash");
        assertEquals(DrawerActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    private static Intent nextScreen() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        final Application app = RuntimeEnvironment.getApplication();
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity takes the intent off Robolectric's list, so each poll
                // sees a start only once. The one-element array carries the intent out of the
                // anonymous Callable, whose captured locals must be final.
                next[0] = shadowOf(app).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }
}
