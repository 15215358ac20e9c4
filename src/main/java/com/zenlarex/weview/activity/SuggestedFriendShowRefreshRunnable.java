/*
 * When run, shows the swipe-refresh spinner from code. It is the counterpart of
 * SuggestedFriendHideRefreshRunnable.
 */
package com.zenlarex.weview.activity;

class SuggestedFriendShowRefreshRunnable implements Runnable {

    final SuggestedFriendActivity activity;

    SuggestedFriendShowRefreshRunnable(SuggestedFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.swipeRefreshLayout.setRefreshing(true);
    }
}
