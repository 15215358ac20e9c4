/*
 * Focus handler for the change-password screen. When the watched field loses focus, it runs
 * validate on the activity's confirmPassword field; gaining focus does nothing.
 */
package com.zenlarex.weview.activity;

import android.view.View;

class ChangePasswordConfirmFocusListener implements View.OnFocusChangeListener {
    final ChangePasswordActivity activity;

    ChangePasswordConfirmFocusListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            activity.confirmPassword.validate();
        }
    }
}
