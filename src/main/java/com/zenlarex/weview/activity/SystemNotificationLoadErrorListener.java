/*
 * On a failed notification load, stops the spinner and clears loading so scrolling may retry. The
 * list, lastId and firstId stay as they were.
 */
package com.zenlarex.weview.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SystemNotificationLoadErrorListener implements Response.ErrorListener {
    final MsgSystemNotificationActivity activity;

    SystemNotificationLoadErrorListener(MsgSystemNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.swipeRefreshLayout.setRefreshing(false);
        activity.loading = false;
    }
}
