/*
 * Runnable that starts MsgLikeActivity's refresh spinner so the change can be posted.
 */
package com.zenlarex.weview.activity;

class MsgLikeShowRefreshTask implements Runnable {
    final MsgLikeActivity activity;

    MsgLikeShowRefreshTask(MsgLikeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(true);
    }
}
