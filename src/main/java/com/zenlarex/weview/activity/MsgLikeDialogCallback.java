package com.zenlarex.weview.activity;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Only onPositive acts, clearing the likes; onNegative and onNeutral are empty overrides.
 */
class MsgLikeDialogCallback extends MaterialDialog.ButtonCallback {
    final MsgLikeActivity activity;

    MsgLikeDialogCallback(MsgLikeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        activity.clearLikes();
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
    }

    @Override
    public void onNeutral(MaterialDialog dialog) {
    }
}
