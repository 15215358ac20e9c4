/*
 * Handles the server's reply to an album like request. It parses the JSON, shows the server's msg
 * in a Snackbar when code is 1, and otherwise, on a result of "ok" (ignoring case), stores the new
 * like value on the adapter's album and has AlbumDetailActivity return its result.
 */
package com.zenlarex.weview.adapter;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.android.volley.Response;
import com.zenlarex.weview.activity.AlbumDetailActivity;

import org.json.JSONObject;

class AlbumLikeResponseListener implements Response.Listener<String> {
    final AlbumDetailAdapter adapter;
    final int liked;
    final View button;

    AlbumLikeResponseListener(AlbumDetailAdapter albumDetailAdapter, int i, View view) {
        adapter = albumDetailAdapter;
        liked = i;
        button = view;
    }

    @Override
    public void onResponse(String str) {
        try {
            JSONObject obj = new JSONObject(str);
            // A missing code defaults to 1, so a reply without one is shown as an error; for
            // example, code 0 with result "ok" applies the like.
            String rtnCode = obj.optInt("code", 1) + "";
            if (rtnCode.equals("1")) {
                String msg = obj.optString("msg");
                Snackbar.make(adapter.activity.get().findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG).show();
            } else {
                String result = obj.optString("result");
                if (result.equalsIgnoreCase("ok")) {
                    adapter.album.setLike(liked);
                    AlbumDetailActivity activity = (AlbumDetailActivity) adapter.activity.get();
                    activity.returnResult();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after success, after the error message and after a parse failure alike, so the
            // button always becomes clickable again.
            button.setClickable(true);
        }
    }
}
