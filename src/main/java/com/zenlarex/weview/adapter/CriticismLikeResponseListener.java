/*
 * Handles the reply to a like request on a single Criticism. It parses the JSON and shows the
 * server's msg in a Snackbar when code is 1; otherwise, if result equals "ok" ignoring case, it
 * sets likeValue on that criticism and has AlbumDetailActivity return its result.
 */
package com.zenlarex.weview.adapter;

import android.support.design.widget.Snackbar;

import com.android.volley.Response;
import com.zenlarex.weview.activity.AlbumDetailActivity;
import com.zenlarex.weview.entity.Criticism;

import org.json.JSONObject;

class CriticismLikeResponseListener implements Response.Listener<String> {
    final AlbumDetailAdapter adapter;
    final Criticism criticism;
    final int likeValue;

    CriticismLikeResponseListener(AlbumDetailAdapter albumDetailAdapter, Criticism criticism1, int i) {
        adapter = albumDetailAdapter;
        criticism = criticism1;
        likeValue = i;
    }

    @Override
    public void onResponse(String str) {
        try {
            JSONObject obj = new JSONObject(str);
            // code defaults to 1 when absent, and the int is turned into a string for the
            // comparison, so only a code of exactly 1 counts as an error.
            String rtnCode = obj.optInt("code", 1) + "";
            if (rtnCode.equals("1")) {
                String msg = obj.optString("msg");
                Snackbar.make(adapter.activity.get().findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG).show();
            } else {
                String result = obj.optString("result");
                if (result.equalsIgnoreCase("ok")) {
                    criticism.setLike(likeValue);
                    AlbumDetailActivity activity = (AlbumDetailActivity) adapter.activity.get();
                    activity.returnResult();
                }

            }
        } catch (Exception e) {
            // Parse errors are only logged, and no message is shown to the user.
            e.printStackTrace();
        }
    }
}
