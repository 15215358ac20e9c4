/*
 * Forwards a pull-to-refresh on the notification screen to the activity's refresh method, which
 * handles any reset of lastId.
 */
package com.zenlarex.weview.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class SystemNotificationRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MsgSystemNotificationActivity activity;

    SystemNotificationRefreshListener(MsgSystemNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refresh();
    }
}
