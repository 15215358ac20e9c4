/*
 * Validates the activity's old-password field whenever the view this listens to loses focus, so
 * the check is not run while the user is still typing.
 */
package com.zenlarex.weview.activity;

import android.view.View;

class ChangePasswordOldFocusListener implements View.OnFocusChangeListener {
    final ChangePasswordActivity activity;

    ChangePasswordOldFocusListener(ChangePasswordActivity changePasswordActivity) {
        activity = changePasswordActivity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // 失去焦点时校验输入
        if (!hasFocus){
            activity.oldPassword.validate();
        }
    }
}
