/*
 * On any Volley failure, hides MsgLikeActivity's refresh spinner and clears loading so the scroll
 * listener can retry; the error itself is not inspected.
 */
package com.zenlarex.weview.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MsgLikeErrorListener implements Response.ErrorListener {
    final MsgLikeActivity activity;

    MsgLikeErrorListener(MsgLikeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.refreshLayout.setRefreshing(false);
        activity.loading = false;
    }
}
