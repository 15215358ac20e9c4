/*
 * Handles the server reply to an article like or unlike. Code 1 shows the server's msg and undoes
 * the like through takeBackLike. Any other code with result "ok" stores up on the criticism and
 * makes the activity return its result, so adapter.activityRef must refer to a
 * CriticismDetailActivity.
 */
package com.zenlarex.weview.adapter;

import android.support.design.widget.Snackbar;

import com.android.volley.Response;
import com.zenlarex.weview.activity.CriticismDetailActivity;

import org.json.JSONObject;

class ArticleLikeResponseListener implements Response.Listener<String> {

    /**
     * The up value passed from likeArticle, 0 or 1.
     */
    final int up;
    final CriticismAdapter adapter;
    ArticleLikeResponseListener(CriticismAdapter adapter, final int up) {
        this.adapter = adapter;
        this.up = up;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            // A missing code defaults to 1 and is treated as failure, showing the server's msg.
            if (obj.optInt("code", 1) == 1) {
                Snackbar.make(adapter.activityRef.get().findViewById(android.R.id.content), obj.optString("msg"), Snackbar.LENGTH_LONG).show();
                adapter.takeBackLike();
            } else {
                // A non-1 code whose result isn't "ok" (compared ignoring case) keeps the
                // optimistic state and shows nothing.
                if (obj.optString("result").equalsIgnoreCase("ok")) {
                    // Confirms the like value already set optimistically in the click handler.
                    adapter.criticism.setLike(up);
                    ((CriticismDetailActivity) adapter.activityRef.get()).returnResult();
                }
            }
        } catch (Exception e) {
            // Unparseable responses are only logged.
            e.printStackTrace();
        }
    }
}
