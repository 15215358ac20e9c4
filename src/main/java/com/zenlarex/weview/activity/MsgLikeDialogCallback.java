package com.zenlarex.weview.activity;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Only b acts, clearing the likes; c and d are empty overrides.
 */
class MsgLikeDialogCallback extends MaterialDialog.b {
    final MsgLikeActivity activity;

    MsgLikeDialogCallback(MsgLikeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(MaterialDialog dialog) {
        activity.clearLikes();
    }

    @Override
    public void c(MaterialDialog dialog) {
    }

    @Override
    public void d(MaterialDialog dialog) {
    }
}
