/*
 * Turns the spinner off when loadPage posts it after finding the network unavailable.
 */
package com.zenlarex.weview.fragment;

class InviteRefreshStopRunnable implements Runnable {

    final InviteCriticismFragment owner;

    InviteRefreshStopRunnable(InviteCriticismFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshLayout.setRefreshing(false);
    }
}
