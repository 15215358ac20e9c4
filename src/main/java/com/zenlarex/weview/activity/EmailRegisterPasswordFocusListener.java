/*
 * Runs the password input's validate method as focus moves off that field, so the rule is checked
 * once per visit rather than on every key.
 */
package com.zenlarex.weview.activity;

import android.view.View;

class EmailRegisterPasswordFocusListener implements View.OnFocusChangeListener {

  final EmailRegisterActivity activity;

  EmailRegisterPasswordFocusListener(EmailRegisterActivity activity) {
    this.activity = activity;
  }

  @Override public void onFocusChange(View view, boolean hasFocus) {
    // Validation runs when focus leaves the password field, not on entry.
    if (!hasFocus) {
      activity.passwordInput.validate();
    }
  }
}
