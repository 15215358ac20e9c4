package com.zenlarex.weview.activity;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * When the positive button is pressed, the criticism activity runs back(null).
 */
class CreateCriticismDialogCallback extends MaterialDialog.ButtonCallback {

  final CreateCriticismActivity activity;

  CreateCriticismDialogCallback(CreateCriticismActivity activity) {
    this.activity = activity;
  }

  @Override public void onPositive(MaterialDialog dialog) {
    activity.back(null);
  }
}
