/*
 * Handles the server reply to a follow request made from the album detail adapter. The body is
 * parsed as JSON. A code of 1, which is also assumed when the code is missing, shows the msg text
 * in a long Snackbar on the activity's content view. Any other code whose result equals ok,
 * ignoring case, marks the album owner as followed and calls returnResult on the
 * AlbumDetailActivity.
 */
package com.zenlarex.weview.adapter;

import android.support.design.widget.Snackbar;

import com.android.volley.Response;
import com.zenlarex.weview.activity.AlbumDetailActivity;

import org.json.JSONObject;

class AlbumFollowResponseListener implements Response.Listener<String> {
    final AlbumDetailAdapter adapter;

    AlbumFollowResponseListener(AlbumDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // A missing code field counts as 1 and takes the error branch.
            int code = json.optInt("code", 1);
            if (code == 1)
                Snackbar.make(adapter.activity.get().findViewById(android.R.id.content), json.optString("msg"), Snackbar.LENGTH_LONG).show();
            else {
                String result = json.optString("result");
                if (result.equalsIgnoreCase("ok")) {
                    adapter.album.getUser().setIs_followed(true);
                    ((AlbumDetailActivity)adapter.activity.get()).returnResult();
                }
            }
        }
        catch (Exception e) {
            // Bad JSON and any other failure, including a cleared activity reference, are only
            // printed.
            e.printStackTrace();
        }
    }
}
