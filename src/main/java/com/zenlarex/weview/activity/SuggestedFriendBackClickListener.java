/*
 * Closes the suggested-friends screen on click. Taps within 500 ms of the activity's last recorded
 * tap are ignored, and the time of this tap is saved before finishing.
 */
package com.zenlarex.weview.activity;

import android.os.SystemClock;
import android.view.View;

class SuggestedFriendBackClickListener implements View.OnClickListener {

    final SuggestedFriendActivity activity;

    SuggestedFriendBackClickListener(SuggestedFriendActivity activity) {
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
