/*
 * Forwards each pull-to-refresh gesture from the SwipeRefreshLayout to
 * MsgInviteCriticismActivity.refresh(), which holds all the reload logic; this listener keeps no
 * state.
 */
package com.zenlarex.weview.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class MsgInviteCriticismRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MsgInviteCriticismActivity activity;

    MsgInviteCriticismRefreshListener(MsgInviteCriticismActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refresh();
    }
}
