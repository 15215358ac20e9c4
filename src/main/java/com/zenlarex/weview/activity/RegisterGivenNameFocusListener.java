/*
 * Focus-change handler for the registration form's given-name field; it holds RegisterActivity
 * only to reach givenNameEdit, and ignores the outcome of validate.
 */
package com.zenlarex.weview.activity;

import android.view.View;

class RegisterGivenNameFocusListener implements View.OnFocusChangeListener {

    final RegisterActivity activity;

    RegisterGivenNameFocusListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Validation runs only when the field loses focus, not while typing in it.
        if (!hasFocus) {
            activity.givenNameEdit.validate();
        }
    }
}
