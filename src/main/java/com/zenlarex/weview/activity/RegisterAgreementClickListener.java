/*
 * Click handler for the registration agreement link; its debounce clock is
 * RegisterActivity.timestamp, which it shares.
 */
package com.zenlarex.weview.activity;

import android.os.SystemClock;
import android.view.View;

class RegisterAgreementClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterAgreementClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Example: after an accepted tap at 1000 ms, a tap at 1300 is dropped and one at 1500 is
        // accepted.
        if (SystemClock.elapsedRealtime() - activity.timestamp < 500L)
            return;

        activity.timestamp = SystemClock.elapsedRealtime();
        // Opens the agreement; taps within 500 ms of the previous one are dropped.
        activity.openAgreement();
    }
}
