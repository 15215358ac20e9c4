/*
 * Click handler that closes the agreement screen by calling finish on the activity passed to its
 * constructor.
 */
package com.zenlarex.weview.activity;

import android.view.View;

class AgreementCloseListener implements View.OnClickListener {
    final AgreementActivity activity;

    AgreementCloseListener(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
