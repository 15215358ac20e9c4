package com.zenlarex.weview.activity;

import android.view.View;

class RegisterFocusChangeListener implements View.OnFocusChangeListener {
    final RegisterActivity activity;

    RegisterFocusChangeListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Validates familyNameEdit whenever the watched view loses focus. Gaining focus does
        // nothing.
        if (!b) {
            activity.familyNameEdit.validate();
        }
    }
}
