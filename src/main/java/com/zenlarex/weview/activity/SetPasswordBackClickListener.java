/*
 * Closes the set-password screen on click, with no debounce and no request cancellation.
 */
package com.zenlarex.weview.activity;

import android.view.View;

class SetPasswordBackClickListener implements View.OnClickListener {

    final SetPasswordActivity activity;

    SetPasswordBackClickListener(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
