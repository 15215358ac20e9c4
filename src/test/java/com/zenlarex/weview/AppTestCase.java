package com.zenlarex.weview;

import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zenlarex.weview.util.AppConstants;
import com.zenlarex.weview.util.HeaderStringRequest;
import com.zenlarex.weview.util.RequestManager;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.junit.BeforeClass;

import java.util.ArrayList;
import java.util.List;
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

    private static final AtomicInteger COUNTER = new AtomicInteger();

    @BeforeClass
    public static void startServer() {
        System.setProperty("weview.server", "http://127.0.0.1:" + StubServer.start(0));
    }

    /** Idles the main looper until the condition holds; Volley answers on its own threads. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in 10 s");
    }

    /** A user of the server with its own session, outside the app. */
    public static class Actor {
        public String cookie;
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
        actor.email = name + COUNTER.incrementAndGet() + "_" + System.nanoTime() % 100000 + "@example.com";
        JSONObject json = api(actor, "POST", "/users", "email", actor.email, "first_name", name,
                "last_name", "测试", "identity", "", "password", actor.password);
        actor.account = json.optJSONObject("account");
        if (actor.account == null) {
            fail("sign-up refused: " + json);
        }
        return actor;
    }

    /** Signs the app in as a new user through the app's own request path and session store. */
    public static Actor signIn(String name) {
        final Actor actor = newUser(name);
        final boolean[] done = {false};
        HeaderStringRequest request = new HeaderStringRequest(Request.Method.POST, AppConstants.stagingApiUrl + "/users/login",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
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
        String url = System.getProperty("weview.server") + "/api" + path;
        HttpRequestBase request;
        try {
            if ("GET".equals(method)) {
                request = new HttpGet(url);
            } else {
                HttpPost post = new HttpPost(url);
                List<NameValuePair> pairs = new ArrayList<NameValuePair>();
                for (int i = 0; i + 1 < form.length; i += 2) {
                    pairs.add(new BasicNameValuePair(form[i], form[i + 1]));
                }
                post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
                request = post;
            }
            if (actor.cookie != null) {
                request.setHeader("Cookie", actor.cookie);
            }
            CloseableHttpClient client = HttpClients.createMinimal();
            try {
                CloseableHttpResponse response = client.execute(request);
                if (response.getFirstHeader("Set-Cookie") != null) {
                    actor.cookie = response.getFirstHeader("Set-Cookie").getValue().split(";")[0];
                }
                return new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
            } finally {
                client.close();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
