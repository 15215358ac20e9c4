/*
 * Hands MaterialDialog button presses to the MsgReplyActivity supplied at construction, which is
 * the only state kept.
 */
package com.zenlarex.weview.activity;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Only onPositive acts, clearing comments; onNegative and onNeutral are empty overrides.
 */
class MsgReplyDialogCallback extends MaterialDialog.ButtonCallback {
    final MsgReplyActivity activity;

    MsgReplyDialogCallback(MsgReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // The dialog argument goes unused; the activity does the clearing.
        activity.clearComments();
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
    }

    @Override
    public void onNeutral(MaterialDialog dialog) {
    }
}
