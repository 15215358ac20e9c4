/*
 * Handles pull-to-refresh locally: it stops the spinner at once, then passes
 * activity.buildCounts() to adapter.setUnreadFlags, with no network request made here.
 */
package com.zenlarex.weview.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class MsgListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MsgListActivity activity;

    MsgListRefreshListener(MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshLayout.setRefreshing(false);
        activity.adapter.setUnreadFlags(activity.buildCounts());
    }
}
