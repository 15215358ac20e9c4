package com.zenlarex.weview.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MsgNewFriendsEmptyErrorListener implements Response.ErrorListener {
    final MsgNewFriendsActivity activity;

    MsgNewFriendsEmptyErrorListener(MsgNewFriendsActivity activity) {
        this.activity = activity;
    }

    /**
     * Errors are ignored here; no state or view changes.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
