package com.zenlarex.weview.activity;

import android.view.View;

class EmailRegisterFieldBFocusListener implements View.OnFocusChangeListener {

  final EmailRegisterActivity activity;

  EmailRegisterFieldBFocusListener(EmailRegisterActivity activity) {
    this.activity = activity;
  }

  @Override public void onFocusChange(View v, boolean hasFocus) {
    // Validates only when focus leaves the field, not on focus gain.
    if (!hasFocus) {
      activity.familyNameInput.validate();
    }
  }
}
