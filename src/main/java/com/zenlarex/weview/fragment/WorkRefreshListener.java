/*
 * Pull-to-refresh handler for the work list. Setting lastId to 0 makes loadPage cancel any page in
 * flight and makes the response replace works.
 */
package com.zenlarex.weview.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class WorkRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final WorkListFragment owner;

    WorkRefreshListener(WorkListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.lastId = 0;
        owner.loadPage();
    }
}
