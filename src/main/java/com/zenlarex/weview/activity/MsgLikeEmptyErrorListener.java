package com.zenlarex.weview.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MsgLikeEmptyErrorListener implements Response.ErrorListener {
    final MsgLikeActivity activity;

    MsgLikeEmptyErrorListener(MsgLikeActivity activity) {
        this.activity = activity;
    }

    /**
     * Errors are ignored here; no state or view changes.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
