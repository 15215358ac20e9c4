/*
 * Sends each pull-to-refresh gesture on the SwipeRefreshLayout to MsgLikeActivity.refresh(), which
 * holds the reload logic.
 */
package com.zenlarex.weview.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class MsgLikeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MsgLikeActivity activity;

    MsgLikeRefreshListener(MsgLikeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refresh();
    }
}
