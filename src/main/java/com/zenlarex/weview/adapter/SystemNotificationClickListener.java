/*
 * Click handler for the body of a notification row; it only compares the time since the adapter's
 * last accepted click with 500 ms.
 */
package com.zenlarex.weview.adapter;

import android.os.SystemClock;
import android.view.View;

class SystemNotificationClickListener implements View.OnClickListener {

    final SystemNotificationAdapter adapter;

    SystemNotificationClickListener(SystemNotificationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (SystemClock.elapsedRealtime() - adapter.lastClickTime < 500) {
            return;
        }
    }
}
