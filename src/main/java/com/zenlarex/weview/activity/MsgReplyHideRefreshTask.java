/*
 * Runnable that stops MsgReplyActivity's refresh spinner, so the change can be posted and run
 * later.
 */
package com.zenlarex.weview.activity;

class MsgReplyHideRefreshTask implements Runnable {
    final MsgReplyActivity activity;

    MsgReplyHideRefreshTask(MsgReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(false);
    }
}
