/*
 * Runnable that turns on MsgReplyActivity's refresh spinner so the change can be posted to run
 * later.
 */
package com.zenlarex.weview.activity;

class MsgReplyShowRefreshTask implements Runnable {
    final MsgReplyActivity activity;

    MsgReplyShowRefreshTask(MsgReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(true);
    }
}
