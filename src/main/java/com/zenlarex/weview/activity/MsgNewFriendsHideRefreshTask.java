/*
 * Runnable that stops MsgNewFriendsActivity's refresh spinner, so hiding it can be posted and run
 * later.
 */
package com.zenlarex.weview.activity;

class MsgNewFriendsHideRefreshTask implements Runnable {
    final MsgNewFriendsActivity activity;

    MsgNewFriendsHideRefreshTask(MsgNewFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(false);
    }
}
