package com.zenlarex.weview.activity;

import android.view.View;

import com.rengwuxian.materialedittext.validation.RegexpValidator;

import java.util.regex.Pattern;

/**
 * When the new password field loses focus, the confirm field's match rule is rebuilt from it.
 */
class ChangePasswordNewFocusListener implements View.OnFocusChangeListener {
    final ChangePasswordActivity activity;

    ChangePasswordNewFocusListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            activity.confirmPassword.clearValidators();
            if (activity.newPassword.validate()) {
                // The confirmation must equal the new password literally
                String regex = "^" + Pattern.quote(activity.newPassword.getText().toString().trim()) + "$";
                activity.confirmPassword.addValidator(new RegexpValidator("两次密码不一致", regex));
            }
        }
    }
}
