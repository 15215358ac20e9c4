/*
 * Rebuilds the repeat-password rule when the watched view loses focus, so verificationCodeEdit
 * checks against the most recent valid password.
 */
package com.zenlarex.weview.activity;

import android.view.View;

import com.rengwuxian.materialedittext.validation.RegexpValidator;

class RegisterPasswordFocusListener implements View.OnFocusChangeListener {

    final RegisterActivity activity;

    RegisterPasswordFocusListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // Cleared first so each focus loss replaces the rule instead of stacking one more. An
            // invalid password leaves the field with no validator.
            activity.verificationCodeEdit.clearValidators();
            if (activity.passwordEdit.validate()) {
                String passwordStr = activity.passwordEdit.getText().toString();
                // the repeated password must match the first one exactly
                passwordStr = "^" + passwordStr.trim() + "$";
                activity.verificationCodeEdit.addValidator(new RegexpValidator("两次密码不一致", passwordStr));
            }
        }
    }
}
