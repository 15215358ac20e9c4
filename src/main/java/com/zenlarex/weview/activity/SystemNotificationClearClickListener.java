/*
 * Click handler for the system-notification screen's clear action. The 500 ms clock lives in
 * MsgSystemNotificationActivity.timestamp, so any other handler writing that field shares the same
 * window.
 */
package com.zenlarex.weview.activity;

import android.os.SystemClock;
import android.view.View;

/**
 * This click opens the clear dialog through showClearDialog.
 */
class SystemNotificationClearClickListener implements View.OnClickListener {
    final MsgSystemNotificationActivity activity;

    SystemNotificationClearClickListener(MsgSystemNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Taps within 500 ms of the last accepted tap are ignored, so a double tap opens one
        // dialog.
        if (SystemClock.elapsedRealtime() - activity.timestamp < 500L) {
            return;
        }

        // Stamped before the dialog opens, so the window starts from this tap.
        activity.timestamp = SystemClock.elapsedRealtime();

        activity.showClearDialog();
    }
}
