/*
 * Focus handler for the profile-completion screen. It runs validate on the activity's
 * identityInput field each time the watched view loses focus.
 */
package com.zenlarex.weview.activity;

import android.view.View;

class CompletePersonInfoFocusListener implements View.OnFocusChangeListener {
    final CompletePersonInfoActivity activity;

    CompletePersonInfoFocusListener(CompletePersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            activity.identityInput.validate();
        }
    }
}
