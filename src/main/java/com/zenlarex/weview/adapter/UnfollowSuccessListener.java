/*
 * Handles the server's reply to an unfollow request from SearchResultAdapter. When result is ok,
 * the user at the captured position is marked as not followed; on an error code, the server's msg
 * is shown in a Snackbar on the activity's content view.
 */
package com.zenlarex.weview.adapter;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.android.volley.Response;
import com.zenlarex.weview.entity.User;

import org.json.JSONObject;

class UnfollowSuccessListener implements Response.Listener<String>{

    final SearchResultAdapter adapter;
    /**
     * Captured when the request was built; the reply updates whichever user is at this index in
     * adapter.users when it arrives.
     */
    final int position;

    UnfollowSuccessListener(SearchResultAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onResponse(String s) {
        try {
            JSONObject json = new JSONObject(s);
            // A reply without a code field defaults to 1 and is shown as an error. Exceptions,
            // including JSON parse errors, are only printed.
            if (json.optInt("code", 1) == 1) {
                String errMsg = json.optString("msg");
                View rootView = adapter.activityRef.get().findViewById(android.R.id.content);
                Snackbar.make(rootView, errMsg, Snackbar.LENGTH_LONG).show();

            }else if (json.optString("result").equalsIgnoreCase("ok")){
                User user = adapter.users.get(position);
                user.setIs_followed(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
