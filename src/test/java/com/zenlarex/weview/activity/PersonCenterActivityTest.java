/*
 * Drives the person-center screen against the test server reached through AppTestCase's actors.
 * One user posts a work, and the screen is opened either for that user or for the signed-in user's
 * own profile. The tests check the list, the follow button and the result the screen hands back.
 * Loading and follow requests finish asynchronously, so the tests poll with waitFor until the
 * adapter or the server reaches the expected state. SystemClock.sleep(600) before each tap moves
 * the clock past the screens' 500 ms tap guard, so the click is not swallowed.
 */
package com.zenlarex.weview.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.zenlarex.weview.AppTestCase;
import com.zenlarex.weview.R;
import com.zenlarex.weview.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.CookieHandler;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonCenterActivityTest extends AppTestCase {

    /**
     * One image record in the JSON form the works endpoint accepts; every work these tests create
     * is posted with it.
     */
    static final String IMAGES = "[{\"path\":\"images/a.jpg\",\"width\":40,\"height\":30}]";

    @Test
    public void followThenUnfollowAfterConfirmAndReturnTheUser() throws Exception {
        signIn("甲");
        final Actor painter = newUser("乙");
        painter.call("POST", "/works", "title", "山水", "images", IMAGES);
        User user = new User();
        user.updateUser(painter.account);
        // The screen is opened as if from another list: the user travels as Gson JSON, and
        // position 3 is that list's index, which assertResult expects back unchanged.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonCenterActivity.class)
                .putExtra("user", new Gson().toJson(user)).putExtra("position", 3);
        final PersonCenterActivity activity = Robolectric.buildActivity(PersonCenterActivity.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two items means the posted work plus the end-of-list footer checked below.
                // Waiting on loading as well keeps the assertions from racing a further page
                // request.
                return activity.adapter.getItemCount() == 2 && !activity.loading;
            }
        });
        assertEquals("山水", activity.works.get(0).getAlbum().getTitle());
        assertEquals("没有更多了", activity.works.get(1).getCategory());
        assertEquals(View.VISIBLE, activity.followButton.getVisibility());

        SystemClock.sleep(600);
        activity.followButton.performClick();
        assertEquals("已关注", activity.followButton.getText().toString());
        // The label flips at once, but the request completes off the main thread, so the server's
        // own follower count is polled.
        waitForFollowers(painter, 1);
        assertResult(activity, true);

        SystemClock.sleep(600);
        // Unfollowing needs confirmation: the tap opens a MaterialDialog, and only its positive
        // button sends the request.
        activity.followButton.performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("关注", activity.followButton.getText().toString());
        waitForFollowers(painter, 0);
        assertResult(activity, false);
    }

    @Test
    public void ownProfileFromTheDrawerDropsAWorkItsDetailReportsGone() {
        Actor me = signIn("丙");
        me.call("POST", "/works", "title", "竹石", "images", IMAGES);
        final PersonCenterActivity activity = ownProfile();
        assertTrue(activity.isSelf);
        assertEquals(View.GONE, activity.followButton.getVisibility());

        SystemClock.sleep(600);
        // Tapping the first card starts the detail screen for result, with request code 13 and the
        // card's adapter position.
        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_view).performClick();
        ShadowActivity.IntentForResult detail = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(13, detail.requestCode);
        assertEquals(0, detail.intent.getIntExtra("position", -1));
        // Result code 19 with position 0 tells the screen the work is gone. ownProfile waited for
        // a second row, so the count falls from at least two to 0.
        shadowOf(activity).receiveResult(detail.intent, 19, new Intent().putExtra("position", 0));
        assertEquals(0, activity.adapter.getItemCount());
    }

    /** My own profile, opened from the drawer, once its works are laid out. */
    private static PersonCenterActivity ownProfile() {
        // Built without an intent, the screen shows the signed-in user's own profile.
        final PersonCenterActivity activity = Robolectric.buildActivity(PersonCenterActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // On each poll the list is measured and laid out at 480×800 so its rows get bound.
                // A view holder at position 1 exists only once data has arrived and been bound.
                activity.recyclerView.measure(0, 0);
                activity.recyclerView.layout(0, 0, 480, 800);
                return activity.recyclerView.findViewHolderForAdapterPosition(1) != null;
            }
        });
        return activity;
    }

    private static void waitForFollowers(final Actor painter, final int count) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Reads followers_count from the painter's profile on the server, so the check
                // covers the request itself and not just the button.
                return painter.call("GET", "/users/" + painter.id()).optJSONObject("info").optInt("followers_count") == count;
            }
        });
    }

    private static void assertResult(PersonCenterActivity activity, boolean followed) {
        // Result code 2 and the echoed position let the opening list update its row; the returned
        // user JSON carries is_followed.
        assertEquals(2, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        assertEquals(3, data.getIntExtra("position", -1));
        assertEquals(followed, new Gson().fromJson(data.getStringExtra("user"), User.class).is_followed());
    }

    @Test
    public void aDeleteOfMyWorkTheServerFailsIsToldAndTheGoingCardIgnoresTaps() {
        signIn("丁").call("POST", "/works", "title", "梅兰", "images", IMAGES);
        final PersonCenterActivity activity = ownProfile();
        SystemClock.sleep(600);
        View card = activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_view);
        card.performClick();
        ShadowActivity.IntentForResult detail = shadowOf(activity).getNextStartedActivityForResult();
        // the session has run out when the detail screen asks for the delete
        CookieHandler.setDefault(null);
        // Code 22 with position 0 makes the screen delete the work on the server. With no cookie
        // handler the request fails, so a snackbar reports it.
        shadowOf(activity).receiveResult(detail.intent, 22, new Intent().putExtra("position", 0));
        SystemClock.sleep(600);
        // The card marked as going starts nothing on a second tap, even after the delete has
        // failed.
        card.performClick();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("删除失败", SignInTest.snackbar(activity));
    }
}
