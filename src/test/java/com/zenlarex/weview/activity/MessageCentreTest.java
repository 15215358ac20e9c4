/*
 * Covers the message centre: the red-dot map that JPush broadcasts update, the drawer's badge, the
 * overview list of message kinds, and each message list screen against data seeded through Actor
 * calls. open builds any list screen and waits until it shows rows or its fully visible empty
 * view; row and text read bound rows; count asks the server how many messages of a kind remain.
 * clear and deleteRow drive clear-all and single-row delete, then wait for the result. Server
 * counts are polled with waitFor because the screens send their requests in the background.
 */
package com.zenlarex.weview.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zenlarex.weview.AppTestCase;
import com.zenlarex.weview.R;
import com.zenlarex.weview.WeViewApplication;
import com.zenlarex.weview.util.RedDotManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;

import static com.zenlarex.weview.activity.AlbumDetailActivityTest.later;
import static com.zenlarex.weview.activity.AlbumDetailActivityTest.newWork;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest extends AppTestCase {

    /** Opens a message screen and waits for its first page (rows, or the empty view). */
    static <T extends Activity> T open(Class<T> type) {
        final T activity = Robolectric.buildActivity(type).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The empty state is detected by the no_new_msg view's alpha reaching 1, so an
                // empty first page also ends the wait.
                return list(activity).getAdapter().getItemCount() > 0 || activity.findViewById(R.id.no_new_msg).getAlpha() == 1;
            }
        });
        later();
        return activity;
    }

    static RecyclerView list(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.simpleList);
    }

    static View row(Activity activity, int position) {
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int count(Actor me, String kind) {
        // kind is the path segment after /messages/, such as "new_friends", "articles",
        // "comments", "work_invite", "likes" or "system".
        return me.call("GET", "/messages/" + kind).optJSONArray("result").length();
    }

    /** 清空 -> confirm; waits until the list is empty and the empty view shows. */
    static void clear(final Activity activity) {
        activity.findViewById(R.id.msg_clear_btn).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Both conditions must hold: the adapter is empty and the empty view is fully
                // shown.
                return list(activity).getAdapter().getItemCount() == 0 && activity.findViewById(R.id.no_new_msg).getAlpha() == 1;
            }
        });
    }

    static void deleteRow(final Activity activity, final Actor me, final String kind) {
        row(activity, 0).findViewById(R.id.item_delete).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return count(me, kind) == 0;
            }
        });
        // No wait is needed here: by the time the server count reaches 0, the row has already left
        // the adapter.
        assertEquals(0, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void pushRaisesTheDotAndTheBadgeAndOpeningTheRowClearsThem() {
        signIn("我");
        HashMap<String, String> dots = RedDotManager.getInstance().getRedDots();
        // Every dot is zeroed so that the dots checked below can come only from this test's push.
        for (String key : dots.keySet()) {
            dots.put(key, "0");
        }
        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        later();
        // an invitation (dot type 5) arrives through JPush
        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":5}");
        // Sent through the application context; later() gives the receiver time to update the dots
        // and the badge.
        WeViewApplication.getInstance().sendBroadcast(push);
        later();
        assertEquals("1", dots.get("5"));
        assertEquals(View.VISIBLE, drawer.msgBadge.getVisibility());

        // The message menu item starts an activity, and its intent is replayed to build
        // MsgListActivity.
        drawer.onOptionsItemSelected(new RoboMenuItem(R.id.item_msg));
        Intent opened = shadowOf(drawer).getNextStartedActivity();
        MsgListActivity overview = Robolectric.buildActivity(MsgListActivity.class, opened).setup().get();
        later();
        // dot type 5 is row 3 (邀请点评); the other rows show none
        assertEquals(View.VISIBLE, row(overview, 3).findViewById(R.id.message_red_dot).getVisibility());
        assertEquals(View.INVISIBLE, row(overview, 5).findViewById(R.id.message_red_dot).getVisibility());
        // Opening row 3 starts MsgInviteCriticismActivity, resets dot "5" to "0", hides the row's
        // dot and hides the drawer's badge.
        row(overview, 3).performClick();
        later();
        assertEquals(MsgInviteCriticismActivity.class.getName(), shadowOf(overview).getNextStartedActivity().getComponent().getClassName());
        assertEquals("0", dots.get("5"));
        assertEquals(View.INVISIBLE, row(overview, 3).findViewById(R.id.message_red_dot).getVisibility());
        // The drawer hides its badge with GONE, while the list rows use INVISIBLE; each assert
        // checks the exact state.
        assertEquals(View.GONE, drawer.msgBadge.getVisibility());
    }

    @Test
    public void afterLogOutTheNextUserHasNoBadgeAndNoDots() {
        signIn("我");
        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        later();
        // A type 0 push raises the badge before logout, so the next user's screen shows whether
        // that state carried over.
        WeViewApplication.getInstance().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":0}"));
        later();
        assertEquals(View.VISIBLE, drawer.msgBadge.getVisibility());
        drawer.findViewById(R.id.drawer_logout).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        // A new user and freshly built screens must show no badge and no dot after the logout.
        signIn("新用户");
        drawer = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        later();
        assertEquals(View.GONE, drawer.msgBadge.getVisibility());
        MsgListActivity overview = Robolectric.buildActivity(MsgListActivity.class).setup().get();
        later();
        assertEquals(View.INVISIBLE, row(overview, 0).findViewById(R.id.message_red_dot).getVisibility());
    }

    @Test
    public void newFollowerShowsAndClears() {
        Actor me = signIn("我");
        newUser("粉丝").call("POST", "/follows", "owner_id", "" + me.id());
        MsgNewFriendsActivity activity = open(MsgNewFriendsActivity.class);
        // The display name is expected to be "测试" followed by the name given to newUser.
        assertEquals("测试粉丝", text(row(activity, 0), R.id.user_name));
        clear(activity);
        assertEquals(0, count(me, "new_friends"));
    }

    @Test
    public void pagesOfTwentyLoadOnScroll() {
        Actor me = signIn("我");
        // 21 followers fill a first page of 20 and leave one for the second page.
        for (int i = 0; i < 21; i++) {
            newUser("粉丝").call("POST", "/follows", "owner_id", "" + me.id());
        }
        final MsgNewFriendsActivity activity = open(MsgNewFriendsActivity.class);
        assertEquals(20, activity.newFriends.size());
        list(activity).scrollBy(0, 100000);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The wait also needs loading to be false, so hasMore is read after the second
                // page has finished.
                return activity.newFriends.size() == 21 && !activity.loading;
            }
        });
        // After 21 of 21 users, no further page is expected.
        assertEquals(false, activity.hasMore);
    }

    @Test
    public void criticismOnMyWorkShowsAndSwipeDeletes() {
        Actor me = signIn("我");
        JSONObject work = newWork(me);
        newUser("评论家").call("POST", "/works/article", "work_id", work.optString("id"), "content", "笔墨好");
        MsgCriticismActivity activity = open(MsgCriticismActivity.class);
        // newWork posts a work whose title the list shows as "山水".
        assertEquals("山水", text(row(activity, 0), R.id.article_title));
        assertEquals("笔墨好", text(row(activity, 0), R.id.expandable_text));
        deleteRow(activity, me, "articles");
    }

    @Test
    public void replyToMeOpensCreateCommentAndSwipeDeletes() {
        Actor me = signIn("我");
        Actor owner = newUser("作者");
        JSONObject work = newWork(owner);
        String criticism = me.call("POST", "/works/article", "work_id", work.optString("id"), "content", "构图好").optJSONObject("work").optString("id");
        owner.call("POST", "/comments", "work_id", criticism, "content", "谢谢");
        MsgReplyActivity activity = open(MsgReplyActivity.class);
        assertEquals("谢谢", text(row(activity, 0), R.id.expandable_text));
        row(activity, 0).findViewById(R.id.reply_btn).performClick();
        Intent reply = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateCommentActivity.class.getName(), reply.getComponent().getClassName());
        later();
        deleteRow(activity, me, "comments");
    }

    @Test
    public void invitationsShowDeleteAndClear() {
        Actor me = signIn("我");
        Actor owner = newUser("作者");
        // Two invites are sent, so one is left after the single delete and the clear still has a
        // row to remove.
        owner.call("POST", "/work_invite", "work_id", newWork(owner).optString("id"), "user_id", "" + me.id());
        owner.call("POST", "/work_invite", "work_id", newWork(owner).optString("id"), "user_id", "" + me.id());
        MsgInviteCriticismActivity activity = open(MsgInviteCriticismActivity.class);
        assertEquals("测试作者", text(row(activity, 0), R.id.user_name));
        assertEquals("山水", text(row(activity, 0), R.id.work_title));
        row(activity, 0).findViewById(R.id.item_delete).performClick();
        waitFor(countIs(me, "work_invite", 1));
        later();
        clear(activity);
        assertEquals(0, count(me, "work_invite"));
    }

    static Callable<Boolean> countIs(final Actor me, final String kind, final int n) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return count(me, kind) == n;
            }
        };
    }

    @Test
    public void likeOfMyWorkShowsAndClears() {
        Actor me = signIn("我");
        newUser("观众").call("POST", "/work_likes", "work_id", newWork(me).optString("id"), "up", "1");
        MsgLikeActivity activity = open(MsgLikeActivity.class);
        assertEquals("测试观众", text(row(activity, 0), R.id.user_name));
        assertEquals("山水", text(row(activity, 0), R.id.work_title));
        clear(activity);
        assertEquals(0, count(me, "likes"));
    }

    @Test
    public void systemNoticeShowsSwipeDeletesAndClears() {
        Actor me = signIn("我");
        MsgSystemNotificationActivity activity = open(MsgSystemNotificationActivity.class);
        // A new user already has a system message, so nothing is seeded here.
        assertEquals("欢迎加入", text(row(activity, 0), R.id.comment_label));
        deleteRow(activity, me, "system");
        later();
        // The snackbar is looked up in the window's decor view, not in the content layout.
        assertEquals("删除成功", text(activity.getWindow().getDecorView(), R.id.snackbar_text));
        clear(activity);
    }
}
