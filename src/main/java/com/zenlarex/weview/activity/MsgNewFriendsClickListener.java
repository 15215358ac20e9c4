/*
 * Shows MsgNewFriendsActivity's clear dialog on a tap, skipping taps that come less than 500 ms
 * after the previous accepted one.
 */
package com.zenlarex.weview.activity;

import android.os.SystemClock;
import android.view.View;

class MsgNewFriendsClickListener implements View.OnClickListener {
    final MsgNewFriendsActivity activity;

    MsgNewFriendsClickListener(MsgNewFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (SystemClock.elapsedRealtime() - activity.timestamp >= 500L) {
            // With taps at 0, 499 and 500 ms, the dialog opens at 0 and at 500.
            activity.timestamp = SystemClock.elapsedRealtime();
            activity.showClearDialog();
        }
    }
}
