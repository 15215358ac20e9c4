/*
 * Toggles the picture browser's bars on a tap. Taps within 500 ms of the last accepted one are
 * skipped through the activity's timestamp, so a quick double tap toggles only once.
 */
package com.zenlarex.weview.activity;

import android.os.SystemClock;
import android.view.View;

class PictureBrowsingClickListener implements View.OnClickListener {
    final PictureBrowsingActivity activity;

    PictureBrowsingClickListener(PictureBrowsingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (SystemClock.elapsedRealtime() - activity.timestamp < 500L) {
            return;
        }

        activity.timestamp = SystemClock.elapsedRealtime();

        activity.toggleBars();
    }
}
