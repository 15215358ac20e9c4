/*
 * Back button handler for registration; it finishes the activity at once, with no debounce.
 */
package com.zenlarex.weview.activity;

import android.view.View;

class RegisterBackClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterBackClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
