/*
 * Runnable that turns on MsgNewFriendsActivity's refresh spinner, so the change can be posted
 * rather than run inline.
 */
package com.zenlarex.weview.activity;

class MsgNewFriendsShowRefreshTask implements Runnable {
    final MsgNewFriendsActivity activity;

    MsgNewFriendsShowRefreshTask(MsgNewFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(true);
    }
}
