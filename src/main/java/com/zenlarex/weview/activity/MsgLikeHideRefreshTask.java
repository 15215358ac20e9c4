/*
 * Runnable that stops MsgLikeActivity's refresh spinner, letting the change be posted and run
 * later.
 */
package com.zenlarex.weview.activity;

class MsgLikeHideRefreshTask implements Runnable {
    final MsgLikeActivity activity;

    MsgLikeHideRefreshTask(MsgLikeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(false);
    }
}
