/*
 * Receives the user-info reply already parsed into JSON by UserInfoRequest. A non-zero errcode
 * fails the login. Otherwise the token and openid from the token step are added to that same
 * object, which is posted on the default EventBus inside a ShareInfo. A JSON exception also falls
 * back to the failed-login event.
 */
package com.zenlarex.weview.wxapi;

import com.android.volley.Response;
import com.zenlarex.weview.share.ShareInfo;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

class UserInfoListener implements Response.Listener<JSONObject> {

    final WXEntryActivity activity;

    final String accessToken;
    final String openId;

    UserInfoListener(WXEntryActivity activity, String accessToken, String openId){
        this.activity = activity;
        this.accessToken = accessToken;
        this.openId = openId;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // An error reply carries errcode and no user.
            if (response.optInt("errcode") != 0) {
                activity.postLoginEvent();
                return;
            }
            response.put("token",accessToken);
            response.put("openID", openId);
            // Type 0 carries the user info of a successful login.
            ShareInfo event = new ShareInfo(0);
            event.setInfo(response);
            EventBus.getDefault().post(event);
        } catch (Exception e) {
            e.printStackTrace();
            activity.postLoginEvent();
        }
    }
}
