/*
 * Runnable that stops MsgInviteCriticismActivity's swipe-refresh spinner, so the change can be
 * posted and run later.
 */
package com.zenlarex.weview.activity;

class MsgInviteCriticismHideRefreshTask implements Runnable {
    final MsgInviteCriticismActivity activity;

    MsgInviteCriticismHideRefreshTask(MsgInviteCriticismActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.swipeRefresh.setRefreshing(false);
    }
}
