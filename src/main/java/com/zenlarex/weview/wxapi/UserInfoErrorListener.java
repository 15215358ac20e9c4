/*
 * Volley failure callback for the user-info request: any error ends the login through the
 * activity's failed-login event.
 */
package com.zenlarex.weview.wxapi;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UserInfoErrorListener implements Response.ErrorListener {

    final WXEntryActivity activity;

    UserInfoErrorListener(WXEntryActivity activity){
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.postLoginEvent();
    }
}
