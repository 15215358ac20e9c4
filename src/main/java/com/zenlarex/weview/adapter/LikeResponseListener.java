package com.zenlarex.weview.adapter;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.android.volley.Response;
import com.zenlarex.weview.entity.Album;

import org.json.JSONObject;

/**
 * Only a "result" of "ok" with a code other than 1 sets the album's like flag. A missing code
 * counts as 1, shows "msg" and takes back the like the animation counted. The finally block
 * re-enables the like view on every path, including a reply that fails to parse.
 */
class LikeResponseListener implements Response.Listener<String> {
    final WorkAdapter adapter;
    final Album work;
    final int newLikeState;
    final View view;

    LikeResponseListener(WorkAdapter adapter, Album work, int newLikeState, View v) {

        this.adapter = adapter;
        this.work = work;
        this.newLikeState = newLikeState;
        this.view = v;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject result = new JSONObject(response);

            int statusCode = result.optInt("code", 1);

            if (statusCode == 1) {
                String errorMsg = result.optString("msg");
                Snackbar.make(adapter.fragmentRef.get().getView(), errorMsg, Snackbar.LENGTH_LONG).show();
                LikeErrorListener.takeBackLike(work, view);
            } else if (result.optString("result").equalsIgnoreCase("ok")) {
                work.setLike(newLikeState);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            view.setClickable(true);
        }
    }
}
