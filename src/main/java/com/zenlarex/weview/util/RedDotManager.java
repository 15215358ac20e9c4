package com.zenlarex.weview.util;

import android.content.SharedPreferences;

import com.zenlarex.weview.WeViewApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Unread counts of the six message kinds, keyed "0".."5", as strings. They live in the app's
 * preferences; changes are written by save().
 */
public class RedDotManager {

    private static RedDotManager instance;

    private final HashMap<String, String> redDots = new HashMap<String, String>();

    private RedDotManager() {
        SharedPreferences preferences = WeViewApplication.getInstance().preferences;
        for (int i = 0; i <= 5; i++) {
            redDots.put(String.valueOf(i), preferences.getString("red_dot_" + i, "0"));
        }
    }

    public static synchronized RedDotManager getInstance() {
        if (instance == null) {
            instance = new RedDotManager();
        }
        return instance;
    }

    /** Drops the counts held in memory; called when the preferences they come from are cleared. */
    public static synchronized void reset() {
        instance = null;
    }

    public HashMap<String, String> getRedDots() {
        return redDots;
    }

    public void hideDot(int type) {
        redDots.put(String.valueOf(type), "0");
    }

    public void save() {
        SharedPreferences.Editor editor = WeViewApplication.getInstance().preferences.edit();
        for (Map.Entry<String, String> dot : redDots.entrySet()) {
            editor.putString("red_dot_" + dot.getKey(), dot.getValue());
        }
        editor.commit();
    }
}
