/*
 * Reports a failed clear request on the invite criticism messages screen with a snackbar; the
 * error object is not inspected.
 */
package com.zenlarex.weview.activity;

import android.support.design.widget.Snackbar;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MsgInviteCriticismClearErrorListener implements Response.ErrorListener {
    final MsgInviteCriticismActivity activity;

    MsgInviteCriticismClearErrorListener(MsgInviteCriticismActivity activity) {
        this.activity = activity;
    }

    /**
     * A failed clear is shown; loading and the refresh spinner are not reset by this listener.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        // android.R.id.content is the activity's content root, so the snackbar needs no view from
        // the list.
        Snackbar.make(activity.findViewById(android.R.id.content), "清空失败", Snackbar.LENGTH_LONG).show();
    }
}
