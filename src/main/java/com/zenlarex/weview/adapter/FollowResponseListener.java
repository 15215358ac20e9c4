package com.zenlarex.weview.adapter;

import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * A "result" of "ok" with a code other than 1 sets the follow flag again. A missing code counts as
 * 1, shows "msg" in a snackbar and flips the flag and the button back.
 */
class FollowResponseListener implements Response.Listener<String> {
    final UserAdapter adapter;
    final View view;
    final int position;

    FollowResponseListener(UserAdapter adapter, View view, int position) {

        this.adapter = adapter;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onResponse(String response) {
        try {

            JSONObject result = new JSONObject(response);

            int statusCode = result.optInt("code", 1);

            if (statusCode == 1) {
                String errorMsg = result.optString("msg");
                Snackbar.make(view, errorMsg, Snackbar.LENGTH_LONG).show();
                adapter.users.get(position).setIsFollowed(false);
                view.setSelected(false);
                ((TextView) view).setText("关注");
            } else if (result.optString("result").equalsIgnoreCase("ok")) {
                adapter.users.get(position).setIsFollowed(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
