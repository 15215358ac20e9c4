/*
 * Posted to the user list's refresh layout to stop its spinner when loadUsers finds no network.
 */
package com.zenlarex.weview.fragment;

class HideUsersRefreshRunnable implements Runnable{
    DiscoveryUsersFragment fragment;

    HideUsersRefreshRunnable(DiscoveryUsersFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(false);
    }
}
