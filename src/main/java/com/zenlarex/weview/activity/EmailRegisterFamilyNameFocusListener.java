/*
 * Hooks the family name input's validate method to focus changes, checking the entry at the moment
 * the user moves to another field.
 */
package com.zenlarex.weview.activity;

import android.view.View;

class EmailRegisterFamilyNameFocusListener implements View.OnFocusChangeListener {

  final EmailRegisterActivity activity;

  EmailRegisterFamilyNameFocusListener(EmailRegisterActivity activity) {
    this.activity = activity;
  }

  @Override public void onFocusChange(View v, boolean hasFocus) {
    // Validates only when focus leaves the field, not on focus gain.
    if (!hasFocus) {
      activity.familyNameInput.validate();
    }
  }
}
