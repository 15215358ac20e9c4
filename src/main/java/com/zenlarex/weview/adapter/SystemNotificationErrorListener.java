package com.zenlarex.weview.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley errors for the notification DELETE arrive here, and nothing is shown to the user.
 */
class SystemNotificationErrorListener implements Response.ErrorListener {

    final SystemNotificationAdapter adapter;

    SystemNotificationErrorListener(SystemNotificationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
