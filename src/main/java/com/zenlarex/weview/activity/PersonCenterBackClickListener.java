/*
 * Closes the person-center screen on the back button and ignores taps within 500 ms of the last
 * accepted one. The timestamp lives on the activity and the follow button uses it too, so a tap on
 * either one debounces the other.
 */
package com.zenlarex.weview.activity;

import android.os.SystemClock;
import android.view.View;

class PersonCenterBackClickListener implements View.OnClickListener {
    final PersonCenterActivity activity;

    PersonCenterBackClickListener(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (SystemClock.elapsedRealtime() - activity.timestamp < 500L) {
            return;
        }

        activity.timestamp = SystemClock.elapsedRealtime();

        activity.finish();
    }
}
