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
            String accessToken = tokenJson.optString("access_token");
            String openId = tokenJson.optString("openid");
            activity.requestUserInfo(accessToken, openId);
        } catch (Exception e) {
            e.printStackTrace();
            activity.postLoginEvent();
        }
    }
}
