/*
 * Hooks the given name input's validate method to focus changes, checking the entry at the moment
 * the user moves to another field.
 */
package com.zenlarex.weview.activity;

import android.view.View;

class EmailRegisterGivenNameFocusListener implements View.OnFocusChangeListener {

  final EmailRegisterActivity activity;

  EmailRegisterGivenNameFocusListener(EmailRegisterActivity activity) {
    this.activity = activity;
  }

  @Override public void onFocusChange(View v, boolean hasFocus) {
    // Validation runs only on focus loss, never on focus gain.
    if (!hasFocus) {
      activity.givenNameInput.validate();
    }
  }
}
