/*
 * Drives the drawer screen end to end against the backend that Actor calls reach: sign in, seed
 * works or follows through Actor.call, open the screen, tap menu rows, then check the pages,
 * badge, lists, dialogs and server state that follow. open() stores the controller in the shared
 * static drawer so that close(), run after every test, can tear the screen down. The tap and
 * scroll helpers (row, follow, text) call later() around their actions so queued work runs before
 * the asserts read state. rows and size return polling conditions that waitFor rechecks until
 * asynchronous loads settle. Seeding happens before open() because the screen loads its data when
 * it is created.
 */
package com.zenlarex.weview.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.zenlarex.weview.AppTestCase;
import com.zenlarex.weview.R;
import com.zenlarex.weview.WeViewApplication;
import com.zenlarex.weview.entity.User;
import com.zenlarex.weview.fragment.BaseDrawerFragment;
import com.zenlarex.weview.fragment.ContactsFragment;
import com.zenlarex.weview.fragment.DiscoverFragment;
import com.zenlarex.weview.fragment.FollowListFragment;
import com.zenlarex.weview.fragment.SettingFragment;
import com.zenlarex.weview.fragment.WorkListFragment;
import com.zenlarex.weview.util.RedDotManager;
import com.zenlarex.weview.util.StringUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.CookieHandler;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import static com.zenlarex.weview.activity.AlbumDetailActivityTest.IMAGES;
import static com.zenlarex.weview.activity.AlbumDetailActivityTest.later;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerActivityTest extends AppTestCase {

    static ActivityController<DrawerActivity> drawer;

    /** The pages are shared instances: they are handed on when the last drawer is gone. */
    static DrawerActivity open() {
        // setup() runs Robolectric's full create, start, resume and visible sequence, so the first
        // page load has begun by the time this returns.
        drawer = Robolectric.buildActivity(DrawerActivity.class).setup();
        later();
        return drawer.get();
    }

    @After
    public void close() {
        // With this guard close() can run twice: aClosedDrawerLeavesNoFeedPageBehind calls it
        // directly, and JUnit calls it again as @After.
        if (drawer != null) {
            // Pause, stop and destroy run in the framework's order, and the field is cleared so
            // the second call does nothing; aClosedDrawerLeavesNoFeedPageBehind depends on destroy
            // having run.
            drawer.pause().stop().destroy();
            drawer = null;
        }
    }

    /** Taps a row of the side menu. */
    static void row(DrawerActivity activity, int position) {
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out, so
        // pending work runs first. The tests use position 0 for the home feed, 1 for discover, 2
        // for contacts and 3 for settings.
        later();
        activity.menuFragment.menuList.findViewHolderForAdapterPosition(position).itemView.performClick();
        later();
    }

    /**
     * Rereads the adapter count on every poll, so rows added by a background load are seen; the
     * parameters are final because the anonymous class captures them.
     */
    static Callable<Boolean> rows(final RecyclerView list, final int count) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == count;
            }
        };
    }

    /** The contacts screen's follows tab, once it shows its one followed user. */
    static FollowListFragment followsWithOne(DrawerActivity activity) {
        // Page 0 of the contacts pager is the follows tab and page 1 the fans tab. The cast fails
        // unless contacts is the current page, so callers tap row 2 first.
        FollowListFragment follows = (FollowListFragment) ((ContactsFragment) activity.currentFragment).pagerAdapter.getPage(0);
        waitFor(size(follows.users, 1));
        return follows;
    }

    /**
     * Like rows, but polls the fragment's backing list instead of the adapter.
     */
    static Callable<Boolean> size(final List<?> list, final int count) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return list.size() == count;
            }
        };
    }

    /** Taps the follow button of a list's row and, when asked, confirms the unfollow dialog. */
    static void follow(RecyclerView list, int position, boolean confirm) {
        // Tapping the button inside the row, not the row itself, changes the follow state without
        // opening the profile.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.follow_button).performClick();
        // Only unfollowing asks for confirmation; following someone not yet followed shows no
        // dialog, so callers pass false in that case.
        if (confirm) {
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            // Checking the prompt text makes sure the latest dialog is the unfollow dialog and not
            // one left from an earlier step.
            assertEquals("确认取消关注？", dialog.getContentView().getText().toString());
            dialog.getActionButton(DialogAction.POSITIVE).performClick();
        }
        later();
    }

    @Test
    public void menuSwitchesPagesShowsTheBadgeAndBackTwiceExits() {
        Actor me = signIn("抽屉");
        DrawerActivity activity = open();
        // The header must show the full_name from the account JSON that signIn returned.
        assertEquals(me.account.optString("full_name"), activity.menuFragment.nameView.getText().toString());
        row(activity, 1);
        assertTrue(activity.currentFragment instanceof DiscoverFragment);
        assertEquals("发现", activity.toolbar.getTitle().toString());

        // updateMessageBadge reads the singleton's red-dot map. A nonzero count under key "4"
        // shows the badge and "0" hides it, so the map is written directly and no push is needed.
        RedDotManager.getInstance().getRedDots().put("4", "2");
        activity.updateMessageBadge();
        assertEquals(View.VISIBLE, activity.msgBadge.getVisibility());
        RedDotManager.getInstance().getRedDots().put("4", "0");
        activity.updateMessageBadge();
        assertFalse(activity.msgBadge.getVisibility() == View.VISIBLE);

        // The first back press only shows the snackbar warning and keeps the activity; a second
        // press right after it finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", SignInTest.snackbar(activity));
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void headerOpensTheSearchAndLogOutEndsTheSession() {
        signIn("退出者");
        DrawerActivity activity = open();
        activity.findViewById(R.id.drawer_search).performClick();
        SignInTest.started(SearchActivity.class);
        later();
        // Logging out goes through the dialog's positive button. It then opens PreviewActivity,
        // drops the application session and finishes the drawer.
        activity.findViewById(R.id.drawer_logout).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        SignInTest.started(PreviewActivity.class);
        assertFalse(WeViewApplication.getInstance().hasSession());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeFeedPagesByTwentyAndEndsWithAFooterRow() {
        Actor me = signIn("首页");
        // 21 works is one more than the first page of 20, so reaching the end must fetch a second
        // page.
        for (int i = 0; i < 21; i++) {
            me.call("POST", "/works", "title", "首页作品" + i, "content", "c", "images", IMAGES);
        }
        DrawerActivity activity = open();
        assertTrue(activity.currentFragment instanceof WorkListFragment);
        RecyclerView list = activity.currentFragment.recyclerView;
        // The first page shows exactly 20 rows, with no footer yet.
        waitFor(rows(list, 20));
        // Scrolling far past the end reaches the last row, which starts the next-page load.
        list.scrollBy(0, 100000);
        // the 21st work and the end-of-list row
        waitFor(rows(list, 22));
    }

    @Test
    public void discoverShowsTheFeaturedSliderAndOpensDiscoveredWorks() {
        // Another user's work is posted before signing in so that discover has featured content to
        // show.
        newUser("精选画家").call("POST", "/works", "title", "精选", "content", "c", "images", IMAGES);
        signIn("发现者");
        DrawerActivity activity = open();
        row(activity, 1);
        RecyclerView list = activity.currentFragment.recyclerView;
        // three menu rows and the slider above them
        waitFor(rows(list, 4));
        later();
        // Position 2 is a menu row below the slider; tapping it starts DiscoveryAlbumActivity.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        SignInTest.started(DiscoveryAlbumActivity.class);
    }

    @Test
    public void contactsListFollowsAndFansAndUnfollowingEmptiesTheFollowsTab() {
        Actor idol = newUser("偶像");
        Actor fan = newUser("粉丝");
        final Actor me = signIn("联系人");
        me.call("POST", "/follows", "owner_id", "" + idol.id());
        fan.call("POST", "/follows", "owner_id", "" + me.id());
        DrawerActivity activity = open();
        row(activity, 2);
        ContactsFragment contacts = (ContactsFragment) activity.currentFragment;

        FollowListFragment follows = followsWithOne(activity);
        // Unfollowing the only followed user empties the list and shows the activity's empty
        // container. The server is checked with no waitFor, so the request has to be finished by
        // the later() that follow() ends with.
        follow(follows.recyclerView, 0, true);
        assertTrue(follows.users.isEmpty());
        assertEquals(View.VISIBLE, activity.nullContainer.getVisibility());
        assertEquals(0, me.call("GET", "/follows/follows?page_size=20").optJSONArray("result").length());

        FollowListFragment fans = (FollowListFragment) contacts.pagerAdapter.getPage(1);
        waitFor(size(fans.users, 1));
        // The fan is not followed back, so following needs no dialog; the button text changes at
        // once while the server update is polled.
        assertFalse(fans.users.get(0).is_followed());
        follow(fans.recyclerView, 0, false);
        assertEquals("已关注", ((TextView) fans.recyclerView.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.follow_button)).getText().toString());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return me.call("GET", "/follows/follows?page_size=20").optJSONArray("result").length() == 1;
            }
        });
    }

    @Test
    public void contactsOnASecondVisitApplyTheProfileResultToTheVisiblePage() {
        Actor idol = newUser("偶像");
        signIn("联系人").call("POST", "/follows", "owner_id", "" + idol.id());
        DrawerActivity activity = open();
        // Visiting contacts, leaving for the home feed and returning checks that the pages from
        // the second visit still receive profile results.
        row(activity, 2);
        row(activity, 0);
        row(activity, 2);
        FollowListFragment follows = followsWithOne(activity);
        // Tapping the row starts the profile for a result, with the user serialized as JSON under
        // "user".
        follows.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // the profile answers that the user was unfollowed
        Intent profile = shadowOf(activity).getNextStartedActivityForResult().intent;
        User user = new Gson().fromJson(profile.getStringExtra("user"), User.class);
        user.setIs_followed(false);
        // The result, with result code 2 and the row position, carries the same user with
        // is_followed false; the follows page then drops that user and shows the empty container.
        shadowOf(activity).receiveResult(profile, 2, new Intent().putExtra("user", new Gson().toJson(user)).putExtra("position", 0));
        assertTrue(follows.users.isEmpty());
        assertEquals(View.VISIBLE, activity.nullContainer.getVisibility());
    }

    @Test
    public void settingsRefuseAnInvalidIdentityAndSaveTheNewAvatar() throws Exception {
        Actor me = signIn("设置");
        DrawerActivity activity = open();
        row(activity, 3);
        SettingFragment settings = (SettingFragment) activity.currentFragment;
        // the crop screen's result: a png file, as a bare path (default graphics decode no file:// URI)
        File cropped = CreateAlbumActivityTest.image(".png");
        // The result is delivered straight to the fragment's onActivityResult; EXTRA_OUTPUT
        // carries where the cropped image is.
        settings.onActivityResult(6709, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse(cropped.getPath())));

        // An identity containing "!" is refused before anything is sent, so no dialog opens.
        settings.identityEdit.setText("画家!");
        activity.floatingButton.performClick();
        assertNull(ShadowDialog.getLatestDialog());

        // A comma-separated identity passes. Saving brings the drawer back to the work list, and
        // the waitFor below uses that switch as the sign that the save has finished.
        settings.identityEdit.setText("画家,教师");
        later();
        activity.floatingButton.performClick();
        // A final copy, because the anonymous Callable cannot capture the non-final local.
        final DrawerActivity drawer = activity;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return drawer.currentFragment instanceof WorkListFragment;
            }
        });
        // The server's copy must hold the new identity and an uploaded png avatar whose URL is
        // served as image/png, and the application's cached user must match it.
        JSONObject info = me.call("GET", "/users/0").optJSONObject("info");
        assertEquals("画家,教师", info.optString("identity"));
        assertTrue(info.optString("portrait_image").endsWith(".png"));
        assertEquals("image/png", new URL(info.optString("portrait_image")).openConnection().getContentType());
        assertEquals("画家,教师", WeViewApplication.getInstance().user.getIdentity());
    }

    @Test
    public void anUnfollowedRowIgnoresATapWhileItGoes() {
        Actor idol = newUser("偶像");
        signIn("联系人").call("POST", "/follows", "owner_id", "" + idol.id());
        DrawerActivity activity = open();
        row(activity, 2);
        FollowListFragment follows = followsWithOne(activity);
        later();
        // Keeps the row view before the unfollow starts removing it, so the later tap reaches the
        // row that is going.
        View gone = follows.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        gone.findViewById(R.id.follow_button).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Once the unfollow is confirmed, a tap on the departing row's name must start no profile.
        gone.findViewById(R.id.user_name).performClick();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void aHomeDeleteTheServerFailsIsToldAndTheGoingCardIgnoresTaps() {
        Actor me = signIn("首页");
        me.call("POST", "/works", "title", "旧作", "content", "c", "images", IMAGES);
        DrawerActivity activity = open();
        RecyclerView list = activity.currentFragment.recyclerView;
        // One work plus the end-of-list row.
        waitFor(rows(list, 2));
        later();
        View card = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_view);
        card.performClick();
        // Tapping the card opens the detail screen for a result; its intent is used to deliver the
        // reply.
        Intent detail = shadowOf(activity).getNextStartedActivityForResult().intent;
        // the session has run out when the detail screen asks for the delete
        CookieHandler.setDefault(null);
        // Hands the feed the detail screen's result (code 22) for row 0; here the feed's request
        // fails because the cookie handler was cleared.
        shadowOf(activity).receiveResult(detail, 22, new Intent().putExtra("position", 0));
        // Lets time pass before the second tap. The card must still ignore that tap and start
        // nothing, and the snackbar must report the failed delete.
        SystemClock.sleep(600);
        card.performClick();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("删除失败", SignInTest.snackbar(activity));
    }

    /** A pull on a list: the layout shows its spinner and calls its listener, as the gesture does. */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        // SwipeRefreshLayout has no getter for its listener, so reflection reads the private
        // mListener field.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is turned on before onRefresh runs, matching the state a real pull leaves,
        // so the test can wait for it to go off again.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Scrolls back to a row and reads one of its texts. */
    static String text(RecyclerView list, int position, int id) {
        // Scrolling back binds the row again; otherwise findViewHolderForAdapterPosition returns
        // null for a row that was scrolled out.
        list.scrollToPosition(position);
        later();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void pullingWhileTheNextPageLoadsShowsTheFirstPage() throws Exception {
        Actor me = signIn("下拉");
        // 25 works fill a first page of 20 and leave 5 for a second page.
        for (int i = 0; i < 25; i++) {
            me.call("POST", "/works", "title", "下拉作品" + i, "content", "c", "images", IMAGES);
        }
        DrawerActivity activity = open();
        RecyclerView list = activity.currentFragment.recyclerView;
        waitFor(rows(list, 20));
        // Starts the second-page load; the pull follows before that load finishes.
        list.scrollBy(0, 100000);
        final SwipeRefreshLayout layout = activity.currentFragment.swipeRefresh;
        pull(layout);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !layout.isRefreshing();
            }
        });
        // The list is newest first, so work 24 must be at the top. That shows the refreshed first
        // page replaced the list, and the pending next page did not.
        assertEquals("下拉作品24", text(list, 0, R.id.work_title));
    }

    @Test
    public void feedTimesCountLocalDaysAheadOfUtc() {
        TimeZone zone = TimeZone.getDefault();
        long day = 24 * 3600 * 1000L;
        // ahead of UTC by up to 8 hours, and already past UTC's midnight there
        int offset = (int) Math.min(8 * 3600 * 1000L, (day - System.currentTimeMillis() % day) / 2);
        TimeZone.setDefault(new SimpleTimeZone(offset, "ahead"));
        try {
            // early is local midnight yesterday plus half the offset. With a 2 hour offset that is
            // 01:00 local yesterday, which is 23:00 UTC two days ago; only a formatter that counts
            // local days gives it the yesterday label.
            Calendar early = Calendar.getInstance();
            early.add(Calendar.DAY_OF_MONTH, -1);
            early.set(Calendar.HOUR_OF_DAY, 0);
            early.set(Calendar.MINUTE, 0);
            early.add(Calendar.MILLISECOND, offset / 2);
            // formatTimestamp takes epoch seconds as an int.
            assertTrue(StringUtils.formatTimestamp((int) (early.getTimeInMillis() / 1000)).startsWith("昨天 "));
        } finally {
            // The default zone is restored even when the assert fails, so later tests in the same
            // JVM are not affected.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aClosedDrawerLeavesNoFeedPageBehind() {
        signIn("关闭");
        // Keeps the feed page from the first drawer. Once close() has destroyed the drawer,
        // WorkListFragment.getInstance() must return a different object.
        BaseDrawerFragment feed = open().currentFragment;
        close();
        assertNotSame(feed, WorkListFragment.getInstance());
    }
}
