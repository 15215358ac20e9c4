/*
 * Checks sign-out from the drawer and the gating of the app-update check. Logout is confirmed in a
 * MaterialDialog and must clear the session, the user and the push alias, then send the user to
 * the preview screen, which redirects a guest to login. The update test reads a private static
 * field of UmengUpdateAgent by reflection to see whether the drawer installed its listener.
 */
package com.zenlarex.weview.activity;

import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.umeng.update.UmengUpdateAgent;
import com.zenlarex.weview.AppTestCase;
import com.zenlarex.weview.R;
import com.zenlarex.weview.WeViewApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static com.zenlarex.weview.activity.RegisterTest.later;
import static com.zenlarex.weview.activity.SignInTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SessionTest extends AppTestCase {

    @Test
    public void logoutEndsTheSessionAndGuestsAreSentToLogin() {
        signIn("退出者");
        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        later();
        drawer.menuFragment.getView().findViewById(R.id.drawer_logout).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent preview = started(PreviewActivity.class);
        assertEquals(2, preview.getIntExtra("flag", 0));
        assertFalse(WeViewApplication.getInstance().hasSession());
        assertEquals(0, WeViewApplication.getInstance().user.getID());
        // The alias is emptied here; signing in sets it to "user_" plus the id, as SignInTest
        // checks.
        assertEquals("", WeViewApplication.getInstance().jpushAlias);

        PreviewActivity guest = Robolectric.buildActivity(PreviewActivity.class, preview).setup().get();
        // For a guest, checkLoggedIn returns false and starts the login screen.
        assertFalse(guest.checkLoggedIn());
        started(LoginActivity.class);
    }

    @Test
    public void updateCheckRunsOnlyWithAnUpdateMode() throws Exception {
        Field listener = UmengUpdateAgent.class.getDeclaredField("dialogListener");
        listener.setAccessible(true);
        // The static field outlives each activity, so it is cleared first to make the null check
        // below mean anything.
        listener.set(null, null);
        signIn("更新");
        Robolectric.buildActivity(DrawerActivity.class).setup();
        assertNull(listener.get(null));
        // The property is read when the drawer is set up. It is cleared in finally so other tests
        // run without an update mode.
        System.setProperty("weview.umeng.update_mode", "1");
        try {
            Robolectric.buildActivity(DrawerActivity.class).setup();
        } finally {
            System.clearProperty("weview.umeng.update_mode");
        }
        assertTrue(listener.get(null) instanceof DrawerUpdateDialogListener);
    }
}
