/*
 * Routes MaterialDialog button presses back to the MsgInviteCriticismActivity passed in, and keeps
 * no state of its own.
 */
package com.zenlarex.weview.activity;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Only onPositive acts, clearing the messages; onNegative and onNeutral are empty overrides.
 */
class MsgInviteCriticismDialogCallback extends MaterialDialog.ButtonCallback {
    final MsgInviteCriticismActivity activity;

    MsgInviteCriticismDialogCallback(MsgInviteCriticismActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // The dialog argument is unused; each positive press hands the clearing to the activity
        // once.
        activity.clearMessages();
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
    }

    @Override
    public void onNeutral(MaterialDialog dialog) {
    }
}
