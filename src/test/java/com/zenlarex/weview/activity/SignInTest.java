/*
 * Covers the ways into the app: the guest preview, email or phone login, WeChat and Weibo login,
 * likes on the preview list, and logins that receive an HTML page instead of JSON. It also holds
 * helpers the other screen tests import: finding and tapping a view by its text, waiting for a
 * started activity or a snackbar, and making the stub server answer a path with a page. Social
 * login is steered by system properties the app reads as share settings, cleared after each test.
 * WeChat replies are replayed by building WXEntryActivity with a response bundle.
 */
package com.zenlarex.weview.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.zenlarex.weview.AppTestCase;
import com.zenlarex.weview.R;
import com.zenlarex.weview.WeViewApplication;
import com.zenlarex.weview.fragment.DiscoveryAlbumFragment;
import com.zenlarex.weview.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.CookieHandler;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTestCase {

    /** Taps the view showing this text, as a user would. */
    static void click(Activity activity, String text) {
        // The search starts at the decor view, so it covers the whole window, snackbars included.
        View view = find(activity.getWindow().getDecorView(), text, true);
        assertTrue("no view " + text, view != null);
        view.performClick();
    }

    static View find(View view, String text, boolean clickable) {
        // Text must match exactly. With clickable set, a non-clickable label is passed over and
        // the search goes on, so a plain label does not hide a button with the same text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && (view.isClickable() || !clickable)) {
            return view;
        }
        // The search is depth-first with children in order, and the first match wins; for a view
        // that is no ViewGroup the loop ends at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text, clickable);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits until the app starts an activity of that type, and returns its intent. */
    static Intent started(final Class<?> type) {
        // A one-element array lets the anonymous Callable hand the intent out, since it can only
        // capture final locals.
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // getNextStartedActivity removes the intent from Robolectric's queue, so intents
                // of other types seen while polling are dropped. Callers must therefore wait for
                // screens in the order they start.
                Intent intent = shadowOf(WeViewApplication.getInstance()).getNextStartedActivity();
                if (intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    next[0] = intent;
                }
                return next[0] != null;
            }
        });
        return next[0];
    }

    static String snackbar(final Activity activity) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until a view with the support library's snackbar text id exists in the
                // activity.
                return activity.findViewById(R.id.snackbar_text) != null;
            }
        });
        return ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString();
    }

    @After
    public void clearShareSettings() {
        System.clearProperty("weview.share.Wechat.error");
        System.clearProperty("weview.share.SinaWeibo.nickname");
    }

    @Test
    public void previewShowsWorksAndLeadsToLogin() {
        Actor painter = newUser("画家");
        painter.call("POST", "/works", "title", "晨雾", "content", "水彩", "images", "[{\"path\":\"a.jpg\",\"width\":4,\"height\":3}]");
        final PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The title appearing in the window shows the preview loaded the work from the
                // server.
                return find(activity.getWindow().getDecorView(), "晨雾", false) != null;
            }
        });
        click(activity, "登录");
        started(LoginActivity.class);
    }

    @Test
    public void signsInByEmailAndRefusesWrongOrInvalidInput() {
        Actor actor = newUser("reader");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.username.setText("not-an-address");
        activity.password.setText("abc");
        click(activity, "登录");
        // The bad address is rejected before any request, so no progress dialog has been opened.
        assertEquals("邮箱格式或手机号不正确", activity.username.getError().toString());
        assertNull(ShadowDialog.getLatestDialog());

        activity.username.setText(actor.email);
        activity.password.setText("wrong_pass");
        click(activity, "登录");
        assertEquals("登录失败：账号或密码错误", snackbar(activity));

        activity.password.setText(actor.password);
        click(activity, "登录");
        started(DrawerActivity.class);
        assertEquals(actor.id(), WeViewApplication.getInstance().user.getID());
        assertTrue(WeViewApplication.getInstance().hasSession());
        // The push alias is "user_" followed by the user's id.
        assertEquals("user_" + actor.id(), WeViewApplication.getInstance().jpushAlias);
    }

    @Test
    public void signsInThroughWechat() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(activity, "微信登录");
        // WeChat's client answers the authorization by opening the app's callback screen.
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 is success. The code is made unique with nanoTime because a code works for one
        // exchange only.
        resp.errCode = 0;
        resp.code = "c" + System.nanoTime();
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(extras)).setup();
        started(DrawerActivity.class);
        // A WeChat login without a nickname gets the default name, which wechatShareReplyIsNoLogin
        // pins down.
        assertTrue(WeViewApplication.getInstance().user.getFirst_name().startsWith("微信用户"));
    }

    @Test
    public void signsInThroughWeiboUnlessWechatIsMissing() {
        // With this error set, the WeChat step fails as if the client were absent, which leads to
        // the snackbar.
        System.setProperty("weview.share.Wechat.error", "not installed");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(activity, "微信登录");
        assertEquals("未安装微信客户端", snackbar(activity));

        // The Weibo nickname set here becomes the user's first name.
        System.setProperty("weview.share.SinaWeibo.nickname", "微博画友");
        click(activity, "微博登录");
        started(DrawerActivity.class);
        assertEquals("微博画友", WeViewApplication.getInstance().user.getFirst_name());
    }

    /** Likes the preview's work of this title and returns the count it shows once the reply is in. */
    static String like(RecyclerView list, String title) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolling and then idling binds the row so its view holder exists. Rows are matched
            // by title rather than by position, since the order comes from the server.
            list.scrollToPosition(i);
            AlbumDetailActivityTest.later();
            final View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (find(row, title, false) != null) {
                row.findViewById(R.id.zan_view).performClick();
                waitFor(new Callable<Boolean>() {
                    public Boolean call() {
                        // The like view stays unclickable while its request is out; once it is
                        // clickable again, the reply has been handled.
                        return row.findViewById(R.id.zan_view).isClickable();
                    }
                });
                // More looper time lets any change to the count that follows the reply show before
                // it is read.
                AlbumDetailActivityTest.later();
                return ((TextView) row.findViewById(R.id.zan_text)).getText().toString();
            }
        }
        // Reached only when no row shows the title.
        throw new AssertionError("no work " + title);
    }

    @Test
    public void previewTakesBackALikeTheServerRefusesOrThatFails() {
        Actor painter = newUser("画家");
        // The first work's id is kept so it can be deleted after the list has loaded it, leaving
        // the like aimed at a work the server no longer has.
        int gone = painter.call("POST", "/works", "title", "残荷", "content", "c", "images", AlbumDetailActivityTest.IMAGES).optJSONObject("work").optInt("id");
        painter.call("POST", "/works", "title", "新荷", "content", "c", "images", AlbumDetailActivityTest.IMAGES);
        signIn("赏画");
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        RecyclerView works = null;
        // The last DiscoveryAlbumFragment among the attached fragments is taken; its list holds
        // the works.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            works = page instanceof DiscoveryAlbumFragment ? ((DiscoveryAlbumFragment) page).recyclerView : works;
        }
        final RecyclerView list = works;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // More than two items: the two new works plus at least one other entry are in.
                return list.getAdapter().getItemCount() > 2;
            }
        });
        painter.call("DELETE", "/works/" + gone);
        // The server refuses the like on the deleted work, so the shown count goes back to 0.
        assertEquals("0", like(list, "残荷"));
        // the session has run out
        CookieHandler.setDefault(null);
        // Without cookies the like request fails, and it is taken back in the same way.
        assertEquals("0", like(list, "新荷"));
    }

    /** Until removed, the server answers this path with a web page, as a captive portal would. */
    static HttpContext answerWithPage(String path) throws Exception {
        // Reaches the stub server's private static HttpServer by reflection and adds a context for
        // the path. HttpServer routes a request to its longest matching context, so this path wins
        // over the general handler.
        Field server = StubServer.class.getDeclaredField("server");
        server.setAccessible(true);
        return ((HttpServer) server.get(null)).createContext(path, new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                byte[] page = "<html><body>Welcome</body></html>".getBytes("UTF-8");
                // Status 200 with an exact length makes the reply look fine at the HTTP level, so
                // only the non-JSON body can make the app fail.
                ex.sendResponseHeaders(200, page.length);
                ex.getResponseBody().write(page);
                ex.close();
            }
        });
    }

    /** Once the app has handed over, WeChat's client answers by opening its callback screen. */
    static void wechatReplies(BaseResp resp) {
        // Idling first lets the app finish handing over to WeChat before the reply arrives.
        shadowOf(Looper.getMainLooper()).idle();
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(extras)).setup();
    }

    static SendAuth.Resp authorized(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode stays at 0, the same value signsInThroughWechat sets for a granted
        // authorization.
        resp.code = code;
        return resp;
    }

    @Test
    public void loginEndsWhenTheServerAnswersWithAPage() throws Exception {
        Actor actor = newUser("portal");
        HttpContext page = answerWithPage("/api/users/login");
        try {
            LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
            activity.username.setText(actor.email);
            activity.password.setText(actor.password);
            click(activity, "登录");
            assertEquals("登录失败：请稍后重试", snackbar(activity));
            // The progress dialog opened for the login must be dismissed after the failure.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            page.getServer().removeContext(page);
        }

        // The same check for the social login endpoint, reached through Weibo.
        page = answerWithPage("/api/users/sns_login");
        try {
            System.setProperty("weview.share.SinaWeibo.nickname", "微博画友");
            LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
            click(activity, "微博登录");
            assertEquals("登录失败：请稍后重试", snackbar(activity));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            page.getServer().removeContext(page);
        }
    }

    @Test
    public void wechatLoginEndsWhenCancelledOrTheCodeIsSpent() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(activity, "微信登录");
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        wechatReplies(cancelled);
        assertEquals("获取用户信息失败", snackbar(activity));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A code is good for one exchange only; the same reply a second time is refused.
        String code = "c" + System.nanoTime();
        // The first exchange of the code goes through a separate login screen; the later screen
        // then replays the same code.
        click(Robolectric.buildActivity(LoginActivity.class).setup().get(), "微信登录");
        wechatReplies(authorized(code));
        started(DrawerActivity.class);
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(activity, "微信登录");
        wechatReplies(authorized(code));
        assertEquals("获取用户信息失败", snackbar(activity));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void wechatShareReplyIsNoLogin() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(activity, "微信登录");
        // A share response reaching the callback screen must neither end nor complete the login in
        // progress.
        wechatReplies(new SendMessageToWX.Resp());
        // One second of wall time passes through waitFor, giving any reaction to the share reply
        // time to happen before the real authorization arrives.
        final long until = System.currentTimeMillis() + 1000;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return System.currentTimeMillis() > until;
            }
        });
        String code = "c" + System.nanoTime();
        wechatReplies(authorized(code));
        started(DrawerActivity.class);
        // The default name is 微信用户 plus the code's last four characters; for code c123456789 it is
        // 微信用户6789.
        assertEquals("微信用户" + code.substring(code.length() - 4), WeViewApplication.getInstance().user.getFirst_name());
    }
}
