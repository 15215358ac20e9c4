/*
 * Runnable that stops the notification screen's refresh spinner. It changes a view, so it belongs
 * on the UI thread.
 */
package com.zenlarex.weview.activity;

class SystemNotificationHideRefreshRunnable implements Runnable {
    final MsgSystemNotificationActivity activity;

    SystemNotificationHideRefreshRunnable(MsgSystemNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.swipeRefreshLayout.setRefreshing(false);
    }
}
