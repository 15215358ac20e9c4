/*
 * Copies the agreement checkbox into the activity's agreed flag, so after each change event the
 * flag matches the box's checked state.
 */
package com.zenlarex.weview.activity;

import android.widget.CompoundButton;

class RegisterAgreementCheckListener implements CompoundButton.OnCheckedChangeListener {

    final RegisterActivity activity;

    RegisterAgreementCheckListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.agreed = true;
        } else {
            activity.agreed = false;
        }
    }
}
