/*
 * Posted by FollowListFragment.refresh to start the pull-to-refresh spinner from the view's
 * message queue before a load.
 */
package com.zenlarex.weview.fragment;

class ShowRefreshRunnable implements Runnable {

    final FollowListFragment fragment;

    ShowRefreshRunnable(FollowListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(true);
    }
}
