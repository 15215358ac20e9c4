/*
 * Turns the work list's spinner on when reload posts it to the layout's queue.
 */
package com.zenlarex.weview.fragment;

class WorkRefreshStartRunnable implements Runnable {

    final WorkListFragment owner;

    WorkRefreshStartRunnable(WorkListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.swipeRefresh.setRefreshing(true);
    }
}
