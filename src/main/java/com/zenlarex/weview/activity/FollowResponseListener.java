/*
 * Handles the server reply to a follow request. The body is parsed as JSON, and a short
 * confirmation snackbar appears on the activity's list only when result equals "ok", ignoring
 * case.
 */
package com.zenlarex.weview.activity;

import android.support.design.widget.Snackbar;

import com.android.volley.Response;

import org.json.JSONObject;

class FollowResponseListener implements Response.Listener<String> {
    final PersonCenterActivity activity;

    FollowResponseListener(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String s) {
        try {
            JSONObject response = new JSONObject(s);
            String result = response.optString("result");
            // Any other result shows nothing and leaves the button and user as the click listener
            // set them.
            if (result.equalsIgnoreCase("ok")) {
                Snackbar.make(activity.recyclerView, "关注成功！", Snackbar.LENGTH_SHORT)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
