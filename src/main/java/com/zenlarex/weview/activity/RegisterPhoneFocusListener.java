/*
 * Runs phoneEdit's current validators when the watched view loses focus, including the mobile rule
 * that RegisterSendCodeClickListener installs.
 */
package com.zenlarex.weview.activity;

import android.view.View;

class RegisterPhoneFocusListener implements View.OnFocusChangeListener {

    final RegisterActivity activity;

    RegisterPhoneFocusListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            activity.phoneEdit.validate();
        }
    }
}
