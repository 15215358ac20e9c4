/*
 * Back button handler for the system notification screen. It finishes the activity at once,
 * without the 500 ms debounce some other listeners use.
 */
package com.zenlarex.weview.activity;

import android.view.View;

class SystemNotificationBackClickListener implements View.OnClickListener {
    final MsgSystemNotificationActivity activity;

    SystemNotificationBackClickListener(MsgSystemNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
