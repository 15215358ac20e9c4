/*
 * When run, hides the activity's swipe-refresh spinner. It is the counterpart of
 * SuggestedFriendShowRefreshRunnable.
 */
package com.zenlarex.weview.activity;

class SuggestedFriendHideRefreshRunnable implements Runnable {

    final SuggestedFriendActivity activity;

    SuggestedFriendHideRefreshRunnable(SuggestedFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.swipeRefreshLayout.setRefreshing(false);
    }
}
