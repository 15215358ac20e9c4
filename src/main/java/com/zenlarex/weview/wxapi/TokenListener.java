/*
 * Parses the access-token reply as JSON. When it holds both access_token and openid, it starts the
 * user-info request with them. Any parse error or missing field instead posts the failed-login
 * event.
 */
package com.zenlarex.weview.wxapi;

import com.android.volley.Response;

import org.json.JSONObject;

class TokenListener implements Response.Listener<String>{

    final WXEntryActivity activity;

    TokenListener(WXEntryActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject tokenJson = new JSONObject(response);
            // An error reply (e.g. a spent code) has no access_token; getString then throws.
            String accessToken = tokenJson.getString("access_token");
            String openId = tokenJson.getString("openid");
            activity.requestUserInfo(accessToken, openId);
        } catch (Exception e) {
            e.printStackTrace();
            activity.postLoginEvent();
        }
    }
}
