/*
 * Opens MsgLikeActivity's clear dialog on a tap, ignoring taps that come within 500 ms of the last
 * accepted one.
 */
package com.zenlarex.weview.activity;

import android.os.SystemClock;
import android.view.View;

class MsgLikeClickListener implements View.OnClickListener {
    final MsgLikeActivity activity;

    MsgLikeClickListener(MsgLikeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (SystemClock.elapsedRealtime() - activity.timestamp >= 500L) {
            // With taps at 0, 450 and 520 ms, the dialog opens at 0 and at 520.
            activity.timestamp = SystemClock.elapsedRealtime();
            activity.showClearDialog();
        }
    }
}
