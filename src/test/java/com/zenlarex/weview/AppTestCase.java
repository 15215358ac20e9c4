/*
 * Shared base for the Robolectric tests. Once per class it starts the stub server and stores its
 * address in the weview.server property. Before each test it clears the app's static singletons
 * and cookie state; after each test it cancels pending requests and tears down the image loader.
 * Tests create users with newUser and act as them through api over raw sockets, sign the app in
 * with signIn, and use waitFor to pump the main looper until asynchronous answers arrive.
 */
package com.zenlarex.weview;

import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlarex.weview.util.AppConstants;
import com.zenlarex.weview.util.HeaderStringRequest;
import com.zenlarex.weview.util.RequestManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.CookieHandler;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import stubserver.StubServer;

/**
 * Test support: the replacement server from stubs/ on a free port, the app pointed at it, other
 * users who act on it through their own HTTP client, and the app signed in as one of them.
 */
public abstract class AppTestCase {

    /**
     * Keeps each sign-up address distinct within one run, even when the same name is used twice.
     */
    private static final AtomicInteger COUNTER = new AtomicInteger();

    @BeforeClass
    public static void startServer() {
        // Port 0 lets the system pick a free port. The value that start returns becomes the port
        // of the base URL, which api reads back from this property.
        System.setProperty("weview.server", "http://127.0.0.1:" + StubServer.start(0));
    }

    /** Each test is a fresh start of the app: the singletons of the last one go, as with a new process. */
    @Before
    public void freshProcess() throws Exception {
        // Class names are relative to the app package. A name that no longer resolves makes
        // Class.forName throw, and then every test fails in setup.
        String[] singletons = {"util.RequestManager", "util.RedDotManager", "activity.DrawerActivity",
                "activity.CreateCriticismActivity", "activity.InviteCriticismActivity", "activity.MsgListActivity",
                "activity.MsgCriticismActivity", "activity.MsgInviteCriticismActivity", "activity.MsgLikeActivity",
                "activity.MsgNewFriendsActivity", "activity.MsgReplyActivity", "fragment.ContactsFragment",
                "fragment.SettingFragment", "fragment.DiscoverFragment", "fragment.DiscoveryUsersFragment",
                "fragment.WorkListFragment"};
        for (String name : singletons) {
            for (Field field : Class.forName("com.zenlarex.weview." + name).getDeclaredFields()) {
                // Only static, non-final, object-typed fields are cleared. Final fields cannot be
                // set this way and primitives cannot take null, so those keep their last value.
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers()) && !field.getType().isPrimitive()) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // The support library's snackbar queue too: it holds the last test's snackbar only weakly,
        // so whether that one blocks the next depended on the garbage collector.
        Field snackbars = Class.forName("android.support.design.widget.SnackbarManager").getDeclaredField("sSnackbarManager");
        snackbars.setAccessible(true);
        snackbars.set(null, null);
        // Removing the default cookie handler drops any cookies the last test's requests stored
        // through it.
        CookieHandler.setDefault(null);
        AppConstants.startTime = 0;
    }

    /**
     * The test's requests and image loads end with it, as with its process. Else an answer could
     * reach the main looper while the next test starts, before it has an application.
     */
    @After
    public void endBackgroundWork() throws Exception {
        // Read by reflection, so a test that never created a RequestManager finds null here and
        // skips the shutdown.
        Field manager = RequestManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        RequestManager requests = (RequestManager) manager.get(null);
        if (requests != null) {
            RequestQueue queue = requests.getRequestQueue();
            // A filter that accepts every request cancels all queued and in-flight requests, so
            // their listeners are not called.
            queue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            // Stopping ends the queue's dispatcher threads; freshProcess then nulls the instance
            // so the next test starts with a new one.
            queue.stop();
        }
        // destroy is called only once the loader has been initialised.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
    }

    /** Idles the main looper until the condition holds; Volley answers on its own threads. */
    public static void waitFor(Callable<Boolean> condition) {
        // A 10-second deadline measured from the first call.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                // Runs the callbacks that background threads posted to the main looper, so the
                // condition sees their effects. The condition is checked only after this step,
                // even in the first round.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                // A short pause gives the other threads time to deliver before the next round.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // Any exception from the condition, or an interrupt, fails the test at once as an
            // AssertionError.
            throw new AssertionError(e);
        }
        fail("condition not met in 10 s");
    }

    /** A user of the server with its own session, outside the app. */
    public static class Actor {
        /**
         * Session cookie taken from the last Set-Cookie header api saw; null until a response sets
         * one.
         */
        public String cookie;
        /**
         * The account object from the sign-up response; id reads its "id" field and gives 0 when
         * it is absent.
         */
        public JSONObject account;
        public String email;
        public String password = "secret123";

        public int id() {
            return account.optInt("id");
        }

        /** Calls the API as this user: method GET or POST, form as name, value pairs. */
        public JSONObject call(String method, String path, String... form) {
            return api(this, method, path, form);
        }
    }

    /** Signs up a new user by e-mail on the server (POST /users). */
    public static Actor newUser(String name) {
        Actor actor = new Actor();
        // The counter keeps addresses apart within a run, and the last five digits of nanoTime
        // vary them between runs.
        actor.email = name + COUNTER.incrementAndGet() + "_" + System.nanoTime() % 100000 + "@example.com";
        // Signs up with the default password held on Actor, so signIn can later log in with the
        // same value.
        JSONObject json = api(actor, "POST", "/users", "email", actor.email, "first_name", name,
                "last_name", "测试", "identity", "", "password", actor.password);
        actor.account = json.optJSONObject("account");
        // A response without an "account" object means the server refused the sign-up, and the
        // test stops with that JSON.
        if (actor.account == null) {
            fail("sign-up refused: " + json);
        }
        return actor;
    }

    /** Signs the app in as a new user through the app's own request path and session store. */
    public static Actor signIn(String name) {
        final Actor actor = newUser(name);
        // A one-element array lets the anonymous listener flag completion. The flag is set on the
        // main thread, while waitFor idles the looper.
        final boolean[] done = {false};
        // The error listener is null, so a failed login never sets done and waitFor fails after 10
        // s.
        HeaderStringRequest request = new HeaderStringRequest(Request.Method.POST, AppConstants.stagingApiUrl + "/users/login",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Updates the app's own user object and saved info, so the activities
                            // under test see a signed-in user.
                            WeViewApplication.getInstance().user.updateUser(new JSONObject(response).getJSONObject("account"));
                        } catch (Exception e) {
                            throw new AssertionError(e);
                        }
                        WeViewApplication.getInstance().saveUserInfo();
                        done[0] = true;
                    }
                }, null, WeViewApplication.getInstance());
        request.addParam("email", actor.email);
        request.addParam("password", actor.password);
        // Unlike api, this login goes through the app's own request queue.
        RequestManager.getInstance(WeViewApplication.getInstance()).addToRequestQueue(request);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done[0];
            }
        });
        return actor;
    }

    static JSONObject api(Actor actor, String method, String path, String... form) {
        // A plain socket, so that neither the app's cookie handler nor its session sees these calls.
        try {
            StringBuilder body = new StringBuilder();
            // Pairs the form as name, value: {"a", "1", "b", "2"} becomes a=1&b=2. An odd last
            // element has no value and is dropped.
            for (int i = 0; i + 1 < form.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(URLEncoder.encode(form[i], "UTF-8")).append('=')
                        .append(URLEncoder.encode(form[i + 1], "UTF-8"));
            }
            byte[] bytes = body.toString().getBytes("UTF-8");
            URL url = new URL(System.getProperty("weview.server") + "/api" + path);
            Socket socket = new Socket(url.getHost(), url.getPort());
            try {
                OutputStream out = socket.getOutputStream();
                // With HTTP/1.0 the server closes the connection after its answer, which is what
                // ends the read loop below.
                out.write((method + " " + url.getFile() + " HTTP/1.0\r\nHost: " + url.getAuthority()
                        + "\r\nContent-Type: application/x-www-form-urlencoded; charset=UTF-8\r\nContent-Length: " + bytes.length
                        + (actor.cookie != null ? "\r\nCookie: " + actor.cookie : "") + "\r\n\r\n").getBytes("UTF-8"));
                out.write(bytes);
                out.flush();
                ByteArrayOutputStream response = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Reads until the end of the stream.
                for (int n; (n = socket.getInputStream().read(buffer)) > 0; ) {
                    response.write(buffer, 0, n);
                }
                String text = response.toString("UTF-8");
                // A response without a blank line gives -1 here; substring then throws, and the
                // test fails with an AssertionError.
                int split = text.indexOf("\r\n\r\n");
                for (String header : text.substring(0, split).split("\r\n")) {
                    // Headers are matched case-insensitively. When there are several Set-Cookie
                    // lines the last one wins, and only its name=value part before the first ';'
                    // is kept.
                    if (header.toLowerCase().startsWith("set-cookie:")) {
                        // 11 is the length of "set-cookie:".
                        actor.cookie = header.substring(11).trim().split(";")[0];
                    }
                }
                // The body must be a JSON object; anything else fails the test.
                return new JSONObject(text.substring(split + 4));
            } finally {
                socket.close();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
