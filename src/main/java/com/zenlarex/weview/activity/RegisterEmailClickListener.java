/*
 * Starts email registration on click, passing the clicked view to emailRegister. Taps within 500
 * ms of the activity's last recorded tap are ignored.
 */
package com.zenlarex.weview.activity;

import android.os.SystemClock;
import android.view.View;

class RegisterEmailClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterEmailClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (SystemClock.elapsedRealtime() - activity.timestamp < 500L)
            return;

        activity.timestamp = SystemClock.elapsedRealtime();
        activity.emailRegister(view);
    }
}
