package com.zenlarex.weview.share;

import org.json.JSONObject;

/**
 * A sign-in result posted on EventBus by the WeChat callback: type 0 carries the WeChat user info
 * (with "token" and "openID"), type 4 a failed sign-in.
 */
public class ShareInfo {

    private final int type;
    private JSONObject info;

    public ShareInfo(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public JSONObject getInfo() {
        return info;
    }

    public void setInfo(JSONObject info) {
        this.info = info;
    }
}
