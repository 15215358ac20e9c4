/*
 * On a failed article-like request, it hands the reversal to takeBackLike, the same undo the
 * response listener uses for code 1.
 */
package com.zenlarex.weview.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ArticleLikeErrorListener implements Response.ErrorListener {

    final CriticismAdapter adapter;
    ArticleLikeErrorListener(CriticismAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        adapter.takeBackLike();
    }
}
