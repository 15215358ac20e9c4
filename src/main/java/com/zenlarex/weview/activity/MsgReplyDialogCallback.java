package com.zenlarex.weview.activity;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Only b acts, clearing comments; c and d are empty overrides.
 */
class MsgReplyDialogCallback extends MaterialDialog.b {
    final MsgReplyActivity activity;

    MsgReplyDialogCallback(MsgReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(MaterialDialog dialog) {
        activity.clearComments();
    }

    @Override
    public void c(MaterialDialog dialog) {
    }

    @Override
    public void d(MaterialDialog dialog) {
    }
}
