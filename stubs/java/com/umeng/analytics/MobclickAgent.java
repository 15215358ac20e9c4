/*
 * Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent; the served jars lack the
 * online-config calls): page and session statistics are accepted and dropped. Online parameters
 * come from the Java system properties weview.umeng.<key> ("" when absent).
 */
package com.umeng.analytics;

import android.content.Context;

/**
 * Keeps no state; Umeng itself records these events and fetches parameters online.
 */
public class MobclickAgent {

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /** Nothing to fetch: getConfigParams reads the settings at each call. */
    public static void updateOnlineConfig(Context context) {
    }

    public static String getConfigParams(Context context, String key) {
        return System.getProperty("weview.umeng." + key, "");
    }
}
