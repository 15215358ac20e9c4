package com.zenlarex.weview.activity;

import android.view.View;

class EmailRegisterFieldDFocusListener implements View.OnFocusChangeListener {

  final EmailRegisterActivity activity;

  EmailRegisterFieldDFocusListener(EmailRegisterActivity activity) {
    this.activity = activity;
  }

  @Override public void onFocusChange(View view, boolean hasFocus) {
    // Validation runs when focus leaves the password field, not on entry.
    if (!hasFocus) {
      activity.passwordInput.validate();
    }
  }
}
