package com.zenlarex.weview.activity;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Only b acts, clearing new friends; c and d are empty overrides.
 */
class MsgNewFriendsDialogCallback extends MaterialDialog.b {
    final MsgNewFriendsActivity activity;

    MsgNewFriendsDialogCallback(MsgNewFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(MaterialDialog dialog) {
        activity.clearNewFriends();
    }

    @Override
    public void c(MaterialDialog dialog) {
    }

    @Override
    public void d(MaterialDialog dialog) {
    }
}
