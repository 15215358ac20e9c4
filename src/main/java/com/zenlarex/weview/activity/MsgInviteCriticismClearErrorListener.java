package com.zenlarex.weview.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MsgInviteCriticismClearErrorListener implements Response.ErrorListener {
    final MsgInviteCriticismActivity activity;

    MsgInviteCriticismClearErrorListener(MsgInviteCriticismActivity activity) {
        this.activity = activity;
    }

    /**
     * Errors are ignored here: loading and the refresh spinner are not reset by this listener.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
