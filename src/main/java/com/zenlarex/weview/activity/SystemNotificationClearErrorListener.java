/*
 * Error callback for the notification clear request; the VolleyError is discarded with no logging
 * and no message to the user.
 */
package com.zenlarex.weview.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Failure callback for the clear request. It does nothing, so the list stays as it was.
 */
class SystemNotificationClearErrorListener implements Response.ErrorListener {
    final MsgSystemNotificationActivity activity;

    SystemNotificationClearErrorListener(MsgSystemNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
