/*
 * Error callback for the comment DELETE request; its body is empty, so a failed request shows
 * nothing.
 */
package com.zenlarex.weview.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MsgCommentDeleteErrorListener implements Response.ErrorListener {
    final MsgCommentAdapter adapter;

    MsgCommentDeleteErrorListener(MsgCommentAdapter msgCommentAdapter) {
        adapter = msgCommentAdapter;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
