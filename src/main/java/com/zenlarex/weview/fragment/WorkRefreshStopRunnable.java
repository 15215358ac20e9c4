/*
 * Turns the spinner off when loadPage posts it after finding the network unavailable.
 */
package com.zenlarex.weview.fragment;

class WorkRefreshStopRunnable implements Runnable {

    final WorkListFragment owner;

    WorkRefreshStopRunnable(WorkListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.swipeRefresh.setRefreshing(false);
    }
}
