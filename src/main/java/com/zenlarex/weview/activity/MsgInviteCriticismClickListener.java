/*
 * Opens MsgInviteCriticismActivity's clear dialog on a tap, dropping taps that come less than 500
 * ms after the last accepted one.
 */
package com.zenlarex.weview.activity;

import android.os.SystemClock;
import android.view.View;

class MsgInviteCriticismClickListener implements View.OnClickListener {
    final MsgInviteCriticismActivity activity;

    MsgInviteCriticismClickListener(MsgInviteCriticismActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (SystemClock.elapsedRealtime() - activity.timestamp >= 500L) {
            // With taps at 0, 400 and 700 ms, only the taps at 0 and 700 open it.
            activity.timestamp = SystemClock.elapsedRealtime();
            activity.showClearDialog();
        }
    }
}
