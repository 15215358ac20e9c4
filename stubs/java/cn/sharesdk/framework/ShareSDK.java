/*
 * Stand-in for ShareSDK's entry point (cn.sharesdk.framework.ShareSDK, not served by any
 * registry): one Platform object per name (see Platform).
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class ShareSDK {

    private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();

    /**
     * Empty here, whereas ShareSDK's initSDK sets the SDK up.
     */
    public static void initSDK(Context context) {
    }

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }
}
