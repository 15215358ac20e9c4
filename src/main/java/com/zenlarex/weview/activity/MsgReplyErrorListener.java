/*
 * On a failed Volley request, hides MsgReplyActivity's refresh spinner and clears loading so
 * paging can resume; the error object is ignored.
 */
package com.zenlarex.weview.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MsgReplyErrorListener implements Response.ErrorListener {
    final MsgReplyActivity activity;

    MsgReplyErrorListener(MsgReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.refreshLayout.setRefreshing(false);
        activity.loading = false;
    }
}
