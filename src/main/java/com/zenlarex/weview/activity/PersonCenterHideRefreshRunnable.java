/*
 * Runnable that stops the person-center pull-to-refresh spinner. It changes a view, so it belongs
 * on the UI thread.
 */
package com.zenlarex.weview.activity;

class PersonCenterHideRefreshRunnable implements Runnable {
    final PersonCenterActivity activity;

    PersonCenterHideRefreshRunnable(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.swipeRefreshLayout.setRefreshing(false);
    }
}
