package com.zenlarex.weview.activity;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Dialog callback where only b acts, calling clearMessages. c and d leave the notifications
 * untouched.
 */
class SystemNotificationDialogCallback extends MaterialDialog.ButtonCallback {
    final MsgSystemNotificationActivity activity;

    SystemNotificationDialogCallback(MsgSystemNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(MaterialDialog materialDialog) {
        activity.clearMessages();
    }

    @Override
    public void c(MaterialDialog materialDialog) {
    }

    @Override
    public void d(MaterialDialog materialDialog) {
    }
}
