/*
 * Pull-to-refresh handler: resets the paging cursor so the next response replaces the list, then
 * asks FollowListFragment for the first page.
 */
package com.zenlarex.weview.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class FollowRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final FollowListFragment fragment;

    FollowRefreshListener(FollowListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.lastId = 0;
        fragment.loadNextPage();
    }
}
