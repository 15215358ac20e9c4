/*
 * Focus-change handler for the registration form's family-name field; what validate shows on
 * failure is decided by that field, not here.
 */
package com.zenlarex.weview.activity;

import android.view.View;

class RegisterFamilyNameFocusListener implements View.OnFocusChangeListener {
    final RegisterActivity activity;

    RegisterFamilyNameFocusListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Validates familyNameEdit whenever the watched view loses focus. Gaining focus does
        // nothing.
        if (!hasFocus) {
            activity.familyNameEdit.validate();
        }
    }
}
