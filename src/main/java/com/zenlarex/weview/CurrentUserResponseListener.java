package com.zenlarex.weview;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Applies the "info" object of GET /users/0 to the signed-in user and saves it.
 */
class CurrentUserResponseListener implements Response.Listener<String> {

    final WeViewApplication application;

    CurrentUserResponseListener(WeViewApplication application) {
        this.application = application;
    }

    @Override
    public void onResponse(String response) {
        try {
            application.user.updateUser(new JSONObject(response).optJSONObject("info"));
            application.saveUserInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
