/*
 * Reports a failed clear request on the new friends messages screen with a snackbar on the
 * activity's content root, ignoring the error details.
 */
package com.zenlarex.weview.activity;

import android.support.design.widget.Snackbar;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MsgNewFriendsClearErrorListener implements Response.ErrorListener {
    final MsgNewFriendsActivity activity;

    MsgNewFriendsClearErrorListener(MsgNewFriendsActivity activity) {
        this.activity = activity;
    }

    /**
     * A failed clear is shown; no state changes.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        Snackbar.make(activity.findViewById(android.R.id.content), "清空失败", Snackbar.LENGTH_LONG).show();
    }
}
