/*
 * Mirrors the agreement checkbox into the activity's agreed flag, true when checked and false when
 * unchecked, so other code can read it.
 */
package com.zenlarex.weview.activity;

import android.widget.CompoundButton;

class EmailRegisterAgreementCheckedListener implements CompoundButton.OnCheckedChangeListener {

  final EmailRegisterActivity activity;

  EmailRegisterAgreementCheckedListener(EmailRegisterActivity activity) {
    this.activity = activity;
  }

  @Override public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    if (isChecked) {
      activity.agreed = true;
    } else {
      activity.agreed = false;
    }
  }
}
