package com.zenlarex.weview.activity;

import android.os.SystemClock;
import android.view.View;

class RegisterSubmitClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterSubmitClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (SystemClock.elapsedRealtime() - activity.timestamp < 500L)
            return;

        activity.timestamp = SystemClock.elapsedRealtime();
        // Submitting opens the agreement first; taps within 500 ms of the previous one are
        // dropped.
        activity.openAgreement();
    }
}
