/*
 * Stand-in for ShareSDK's Platform (cn.sharesdk.framework, not served by any registry; a sign-in
 * and sharing service, not rebuilt): no client app is called. authorize, showUser and share
 * answer the listener on the main thread: onError when the system property
 * weview.share.<name>.error is set (its value is the message), else onComplete, with the user
 * info of the properties weview.share.<name>.<field> (nickname, icon, userID, ...) for sign-in.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;

    public Platform(String name) {
        this.name = name;
        this.db = new PlatformDb(name);
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** The platform's client counts as installed unless its error setting is given. */
    public boolean isClientValid() {
        return setting(name, "error") == null;
    }

    public void authorize() {
        answer(ACTION_AUTHORIZING, userInfo());
    }

    public void showUser(String account) {
        // The account argument is ignored, and the answer is always this platform's properties;
        // ShareSDK looks up the account it is given.
        answer(ACTION_USER_INFOR, userInfo());
    }

    public void share(ShareParams params) {
        // ShareSDK sends params to the platform; here they are never read, and success carries an
        // empty map.
        answer(ACTION_SHARE, new HashMap<String, Object>());
    }

    static String setting(String platformName, String field) {
        return System.getProperty("weview.share." + platformName + "." + field);
    }

    private HashMap<String, Object> userInfo() {
        String prefix = "weview.share." + name + ".";
        HashMap<String, Object> info = new HashMap<String, Object>();
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith(prefix)) {
                info.put(key.substring(prefix.length()), System.getProperty(key));
            }
        }
        return info;
    }

    /**
     * This stub never calls onCancel, while ShareSDK calls it when the user backs out of sign-in
     * or sharing.
     */
    private void answer(int action, HashMap<String, Object> result) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(
                    new PlatformResultRunnable(this, listener, action, result, setting(name, "error")));
        }
    }

    /** What to share; the stand-in only keeps it. */
    public static class ShareParams {

        private final HashMap<String, Object> params = new HashMap<String, Object>();

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setImagePath(String imagePath) {
            params.put("imagePath", imagePath);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setSite(String site) {
            params.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            params.put("siteUrl", siteUrl);
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }
    }
}
