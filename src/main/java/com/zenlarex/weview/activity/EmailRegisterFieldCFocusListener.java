package com.zenlarex.weview.activity;

import android.view.View;

class EmailRegisterFieldCFocusListener implements View.OnFocusChangeListener {

  final EmailRegisterActivity activity;

  EmailRegisterFieldCFocusListener(EmailRegisterActivity activity) {
    this.activity = activity;
  }

  @Override public void onFocusChange(View v, boolean hasFocus) {
    // Validation runs only on focus loss, never on focus gain.
    if (!hasFocus) {
      activity.givenNameInput.validate();
    }
  }
}
