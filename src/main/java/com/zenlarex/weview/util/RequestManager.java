/*
 * Process-wide holder of the Volley request queue, image loader and cookie store, built once by
 * the first getInstance call. The constructor installs a CookieManager over PersistentCookieStore
 * as the JVM-wide default cookie handler, then creates the queue and an ImageLoader backed by
 * BitmapLruCache. The store keeps cookies in memory and mirrors the session cookie into the
 * application's preferences, reloading it on construction.
 */
package com.zenlarex.weview.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.zenlarex.weview.WeViewApplication;
import com.google.gson.Gson;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

// 保证应用范围内request和cookie访问的单一性
public class RequestManager {

    private static RequestManager instance;
    private static Context appContext;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    public CookieStore cookieStore;

    private RequestManager(Context context) {
        appContext = context;

        cookieStore = new PersistentCookieStore();
        // This becomes the default for every HttpURLConnection in the process;
        // ACCEPT_ORIGINAL_SERVER accepts only cookies whose domain matches the responding host.
        CookieHandler.setDefault(new CookieManager(cookieStore, CookiePolicy.ACCEPT_ORIGINAL_SERVER));

        requestQueue = getRequestQueue();
        imageLoader = new ImageLoader(requestQueue, new BitmapLruCache(this));
    }

    /**
     * synchronized so that concurrent first calls build a single instance; later calls ignore
     * their context argument.
     */
    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        // Lazy, but the constructor calls it first, so the queue exists before ImageLoader is
        // created.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(appContext.getApplicationContext());
        }

        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    public void cancelAll(String tag) {
        if (requestQueue != null)
            requestQueue.cancelAll(tag);
    }

    // cookie的持久化
    private class PersistentCookieStore implements CookieStore {
        private Gson gson;
        /**
         * In-memory store of a separate CookieManager that does the actual storage; this class
         * adds persistence around add and removeAll.
         */
        private CookieStore delegateStore;

        public PersistentCookieStore() {
            gson = new Gson();
            delegateStore = new CookieManager().getCookieStore();

            // Reloads the session cookie that add saved as JSON; a blank value, including the
            // literal text null, means none was saved.
            String sessionString = WeViewApplication.getInstance().preferences.getString("_we_server_session", "");
            if (!StringUtils.isBlank(sessionString)) {
                HttpCookie cookie = gson.fromJson(sessionString, HttpCookie.class);
                delegateStore.add(URI.create(cookie.getDomain()), cookie);
            }
        }

        @Override
        public void add(URI uri, HttpCookie httpCookie) {
            // Only the cookie with this name is persisted; each new one overwrites the saved JSON,
            // and commit writes synchronously.
            if (httpCookie.getName().equals("_we_server_session")) {
                SharedPreferences.Editor editor = WeViewApplication.getInstance().preferences.edit();
                editor.putString("_we_server_session", gson.toJson(httpCookie));
                editor.commit();
            }

            // Every cookie is stored under a URI built from its own domain, not the request uri,
            // matching how the constructor restores the saved one.
            delegateStore.add(URI.create(httpCookie.getDomain()), httpCookie);
        }

        @Override
        public List<HttpCookie> get(URI uri) {
            return delegateStore.get(uri);
        }

        @Override
        public List<HttpCookie> getCookies() {
            return delegateStore.getCookies();
        }

        @Override
        public List<URI> getURIs() {
            return delegateStore.getURIs();
        }

        @Override
        public boolean remove(URI uri, HttpCookie httpCookie) {
            return delegateStore.remove(uri, httpCookie);
        }

        @Override
        public boolean removeAll() {
            // Calls the application's clearPreferences before emptying memory; remove of a single
            // cookie never touches the saved copy.
            WeViewApplication.getInstance().clearPreferences();
            return delegateStore.removeAll();
        }
    }
}
