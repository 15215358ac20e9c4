/*
 * Handles pull-to-refresh by resetting page to 0 before requesting friends, so the response
 * handler clears the old list instead of appending to it.
 */
package com.zenlarex.weview.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class SuggestedFriendRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final SuggestedFriendActivity activity;

    SuggestedFriendRefreshListener(SuggestedFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.page = 0;
        activity.requestFriends();
    }
}
