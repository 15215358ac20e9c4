/*
 * Posted by reloadUsers so that the user list's refresh spinner starts from the layout's message
 * queue.
 */
package com.zenlarex.weview.fragment;

class ShowUsersRefreshRunnable implements Runnable{
    final DiscoveryUsersFragment fragment;

    ShowUsersRefreshRunnable(DiscoveryUsersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(true);
    }
}
