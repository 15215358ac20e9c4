package com.zenlarex.weview.activity;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Dialog callback: when the positive button is pressed, the comment activity runs back(null).
 */
class CreateCommentDialogCallback extends MaterialDialog.ButtonCallback {

  final CreateCommentActivity activity;

  CreateCommentDialogCallback(CreateCommentActivity activity) {
    this.activity = activity;
  }

  @Override public void onPositive(MaterialDialog dialog) {
    activity.back(null);
  }
}
