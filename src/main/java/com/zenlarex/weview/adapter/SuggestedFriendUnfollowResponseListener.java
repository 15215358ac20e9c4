/*
 * Reads the server's JSON reply to a suggested friend unfollow. When the code marks an error it
 * shows the server's msg in a long snackbar on the activity's content view, and a success reply
 * shows nothing.
 */
package com.zenlarex.weview.adapter;

import android.support.design.widget.Snackbar;

import com.android.volley.Response;

import org.json.JSONObject;

class SuggestedFriendUnfollowResponseListener implements Response.Listener<String> {
    final SuggestedFriendAdapter adapter;

    SuggestedFriendUnfollowResponseListener(SuggestedFriendAdapter suggestedFriendAdapter) {
        adapter = suggestedFriendAdapter;
    }

    @Override
    public void onResponse(String str) {
        // A body that is not JSON throws here, so the exception is printed and no snackbar
        // appears.
        try {
            JSONObject obj = new JSONObject(str);
            // A missing or non-integer code defaults to 1 and counts as an error. For example, {}
            // shows an empty message and {"code":0} shows nothing.
            String rtnCode = obj.optInt("code", 1) + "";
            if (rtnCode.equals("1")) {
                String msg = obj.optString("msg");
                Snackbar.make(adapter.activityRef.get().findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
