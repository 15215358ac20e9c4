package com.zenlarex.weview.activity;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Only b acts, clearing the messages; c and d are empty overrides.
 */
class MsgInviteCriticismDialogCallback extends MaterialDialog.b {
    final MsgInviteCriticismActivity activity;

    MsgInviteCriticismDialogCallback(MsgInviteCriticismActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(MaterialDialog dialog) {
        activity.clearMessages();
    }

    @Override
    public void c(MaterialDialog dialog) {
    }

    @Override
    public void d(MaterialDialog dialog) {
    }
}
