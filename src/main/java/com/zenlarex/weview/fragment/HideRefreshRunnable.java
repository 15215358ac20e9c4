/*
 * Posted by FollowListFragment.loadNextPage when offline; stops the pull-to-refresh spinner from
 * the view's message queue.
 */
package com.zenlarex.weview.fragment;

class HideRefreshRunnable implements Runnable {

    final FollowListFragment fragment;

    HideRefreshRunnable(FollowListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(false);
    }
}
