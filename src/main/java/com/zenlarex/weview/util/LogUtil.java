package com.zenlarex.weview.util;

import android.content.Context;
import android.util.Log;

public class LogUtil {

    // The owner's class name is the tag.
    public static void debug(Object owner, String message) {
        Log.d(owner.getClass().getSimpleName(), message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void error(Context context, String message) {
        Log.e(context.getClass().getSimpleName(), message);
    }
}
