/*
 * Runnable that turns on the person-center refresh spinner, mirroring
 * PersonCenterHideRefreshRunnable, which turns it off.
 */
package com.zenlarex.weview.activity;

class PersonCenterShowRefreshRunnable implements Runnable {
    final PersonCenterActivity activity;

    PersonCenterShowRefreshRunnable(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.swipeRefreshLayout.setRefreshing(true);
    }
}
