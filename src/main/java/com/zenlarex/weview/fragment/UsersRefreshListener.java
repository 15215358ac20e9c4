package com.zenlarex.weview.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Resets the cursor and goes through reloadUsers. If a request is already running, loadUsers does
 * nothing and that request hides the spinner.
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
