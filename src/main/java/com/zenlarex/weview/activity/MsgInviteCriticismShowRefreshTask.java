/*
 * Runnable that starts MsgInviteCriticismActivity's swipe-refresh spinner, so showing it can be
 * posted rather than done inline.
 */
package com.zenlarex.weview.activity;

class MsgInviteCriticismShowRefreshTask implements Runnable {
    final MsgInviteCriticismActivity activity;

    MsgInviteCriticismShowRefreshTask(MsgInviteCriticismActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.swipeRefresh.setRefreshing(true);
    }
}
