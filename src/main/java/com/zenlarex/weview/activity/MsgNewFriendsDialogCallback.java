/*
 * Passes MaterialDialog button presses back to the MsgNewFriendsActivity given at construction,
 * and holds no state beyond that reference.
 */
package com.zenlarex.weview.activity;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Only onPositive acts, clearing new friends; onNegative and onNeutral are empty overrides.
 */
class MsgNewFriendsDialogCallback extends MaterialDialog.ButtonCallback {
    final MsgNewFriendsActivity activity;

    MsgNewFriendsDialogCallback(MsgNewFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // The dialog parameter is not used; the activity performs the clearing.
        activity.clearNewFriends();
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
    }

    @Override
    public void onNeutral(MaterialDialog dialog) {
    }
}
