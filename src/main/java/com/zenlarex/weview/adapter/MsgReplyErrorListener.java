/*
 * Error callback for the comment DELETE sent by deleteComment. Its handler body is empty, so a
 * failed request has no visible effect.
 */
package com.zenlarex.weview.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MsgReplyErrorListener implements Response.ErrorListener {

    final MsgReplyAdapter adapter;

    MsgReplyErrorListener(MsgReplyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
