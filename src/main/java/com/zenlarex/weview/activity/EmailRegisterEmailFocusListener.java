/*
 * Runs the email input's validate method whenever that field loses focus, so errors show as the
 * user leaves it rather than while typing.
 */
package com.zenlarex.weview.activity;

import android.view.View;

class EmailRegisterEmailFocusListener implements View.OnFocusChangeListener {

  final EmailRegisterActivity activity;

  EmailRegisterEmailFocusListener(EmailRegisterActivity activity) {
    this.activity = activity;
  }

  @Override public void onFocusChange(View v, boolean hasFocus) {
    // Checks the field only after the user moves focus away.
    if (!hasFocus) {
      activity.emailInput.validate();
    }
  }
}
