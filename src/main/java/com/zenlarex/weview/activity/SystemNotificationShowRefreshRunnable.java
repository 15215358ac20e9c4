/*
 * Runnable that turns on the notification screen's refresh spinner, the counterpart of
 * SystemNotificationHideRefreshRunnable.
 */
package com.zenlarex.weview.activity;

class SystemNotificationShowRefreshRunnable implements Runnable {
    final MsgSystemNotificationActivity activity;

    SystemNotificationShowRefreshRunnable(MsgSystemNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.swipeRefreshLayout.setRefreshing(true);
    }
}
