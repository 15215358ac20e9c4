package com.zenlarex.weview.activity;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Dialog callback where only onPositive acts, calling clearMessages. onNegative and onNeutral leave the notifications
 * untouched.
 */
class SystemNotificationDialogCallback extends MaterialDialog.ButtonCallback {
    final MsgSystemNotificationActivity activity;

    SystemNotificationDialogCallback(MsgSystemNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog materialDialog) {
        activity.clearMessages();
    }

    @Override
    public void onNegative(MaterialDialog materialDialog) {
    }

    @Override
    public void onNeutral(MaterialDialog materialDialog) {
    }
}
