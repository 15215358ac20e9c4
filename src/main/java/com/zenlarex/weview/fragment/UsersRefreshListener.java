package com.zenlarex.weview.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Resets the cursor and goes through reloadUsers. A later page still in flight is cancelled by
 * loadUsers, and the first page is requested in its place.
 */
class UsersRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final DiscoveryUsersFragment fragment;
    UsersRefreshListener(DiscoveryUsersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.pageCount = 0;
        fragment.reloadUsers();
    }
}
