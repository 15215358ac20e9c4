/*
 * Stand-in for the JPush client (cn.jpush.android.api.JPushInterface, not served by any
 * registry; a push service, not rebuilt): no push connection. Alias and tags are accepted and
 * reported as set (code 0) on the main thread. The constants name the broadcast of a custom
 * message and its extras, for the app's receiver.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    /**
     * Does nothing here, as do setDebugMode, onResume and onPause; JPush's own init starts its
     * push service.
     */
    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        post(callback, alias, null);
    }

    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        post(callback, null, tags);
    }

    private static void post(TagAliasCallback callback, String alias, Set<String> tags) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new TagAliasResultRunnable(callback, alias, tags));
        }
    }
}
