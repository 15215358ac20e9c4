/*
 * Forwards each pull-to-refresh gesture from the SwipeRefreshLayout to
 * MsgNewFriendsActivity.refresh(), keeping no state here.
 */
package com.zenlarex.weview.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class MsgNewFriendsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MsgNewFriendsActivity activity;

    MsgNewFriendsRefreshListener(MsgNewFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refresh();
    }
}
