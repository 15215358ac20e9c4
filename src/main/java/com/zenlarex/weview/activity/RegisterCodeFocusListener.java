/*
 * Runs verificationCodeEdit's validators when the watched view loses focus, not while it is being
 * edited.
 */
package com.zenlarex.weview.activity;

import android.view.View;

class RegisterCodeFocusListener implements View.OnFocusChangeListener {

    final RegisterActivity activity;

    RegisterCodeFocusListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            activity.verificationCodeEdit.validate();
        }
    }
}
