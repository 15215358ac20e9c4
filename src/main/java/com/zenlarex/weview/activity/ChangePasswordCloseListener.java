/*
 * Click handler that closes the change-password screen by calling finish on the activity given at
 * construction.
 */
package com.zenlarex.weview.activity;

import android.view.View;

class ChangePasswordCloseListener implements View.OnClickListener {
    final ChangePasswordActivity activity;

    ChangePasswordCloseListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
