/*
 * Turns a failed notification delete into a message shown by the host activity.
 */
package com.zenlarex.weview.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenlarex.weview.R;
import com.zenlarex.weview.activity.MsgSystemNotificationActivity;

/**
 * Volley errors for the notification DELETE arrive here and show delete_failed.
 */
class SystemNotificationErrorListener implements Response.ErrorListener {

    final SystemNotificationAdapter adapter;

    SystemNotificationErrorListener(SystemNotificationAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Needs the host to be a MsgSystemNotificationActivity. The VolleyError is not inspected, so
     * every failure shows the same text.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        ((MsgSystemNotificationActivity) adapter.contextRef.get()).showMessage(adapter.contextRef.get().getResources().getString(R.string.delete_failed));
    }
}
