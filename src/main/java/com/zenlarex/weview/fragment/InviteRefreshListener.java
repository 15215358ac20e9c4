/*
 * Pull-to-refresh handler for the invite list. Resetting pageCount to 0 makes the next response
 * replace the list instead of appending to it.
 */
package com.zenlarex.weview.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class InviteRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final InviteCriticismFragment owner;

    InviteRefreshListener(InviteCriticismFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.lastId = 0;
        owner.pageCount = 0;
        owner.loadPage();
    }
}
