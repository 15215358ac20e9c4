/*
 * Click handler on the comment screen that calls handleBack on the activity. It ignores clicks
 * within 500 ms of the last accepted one.
 */
package com.zenlarex.weview.activity;

import android.os.SystemClock;
import android.view.View;

class CreateCommentClickListener implements View.OnClickListener {

    final CreateCommentActivity activity;
    CreateCommentClickListener(CreateCommentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if ((SystemClock.elapsedRealtime() - activity.timestamp) < 500) {
            return;
        } else {
            activity.timestamp = SystemClock.elapsedRealtime();
        }
        activity.handleBack();
    }
}
