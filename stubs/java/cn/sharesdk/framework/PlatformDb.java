/*
 * Stand-in for ShareSDK's PlatformDb (cn.sharesdk.framework, not served by any registry): the
 * signed-in account of a platform, read from the system properties weview.share.<name>.userID,
 * .nickname, .icon and .token ("" when absent).
 */
package cn.sharesdk.framework;

public class PlatformDb {

    private final String platformName;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    public String getUserId() {
        return get("userID");
    }

    public String getUserName() {
        return get("nickname");
    }

    public String getUserIcon() {
        return get("icon");
    }

    public String getToken() {
        return get("token");
    }

    private String get(String field) {
        String value = Platform.setting(platformName, field);
        return value == null ? "" : value;
    }
}
