/*
 * Relays each SwipeRefreshLayout pull gesture to MsgReplyActivity.refresh(), which owns reloading;
 * nothing is stored here.
 */
package com.zenlarex.weview.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class MsgReplyRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MsgReplyActivity activity;

    MsgReplyRefreshListener(MsgReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refresh();
    }
}
