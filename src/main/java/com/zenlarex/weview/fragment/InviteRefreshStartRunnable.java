/*
 * Turns the invite list's refresh spinner on when reload posts it to the layout's queue.
 */
package com.zenlarex.weview.fragment;

class InviteRefreshStartRunnable implements Runnable {

    final InviteCriticismFragment owner;

    InviteRefreshStartRunnable(InviteCriticismFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshLayout.setRefreshing(true);
    }
}
