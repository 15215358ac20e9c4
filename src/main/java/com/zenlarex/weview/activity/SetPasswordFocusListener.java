/*
 * Runs passwordEdit's validators when the watched view loses focus, so errors appear after leaving
 * the field, not while typing.
 */
package com.zenlarex.weview.activity;

import android.view.View;

class SetPasswordFocusListener implements View.OnFocusChangeListener {

    final SetPasswordActivity activity;

    SetPasswordFocusListener(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            activity.passwordEdit.validate();
        }
    }
}
