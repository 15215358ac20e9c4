/*
 * Skip button handler for profile completion. It calls finishAllActivities on the application and
 * then opens DrawerActivity, without saving anything.
 */
package com.zenlarex.weview.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.zenlarex.weview.WeViewApplication;

class CompletePersonInfoSkipListener implements View.OnClickListener {

    final CompletePersonInfoActivity activity;

    CompletePersonInfoSkipListener(CompletePersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // This timestamp is the same field the avatar handler writes. A skip tap within 500 ms of
        // an accepted avatar tap is therefore dropped too.
        if ((SystemClock.elapsedRealtime() - activity.timestamp) < 500) {
            return;
        } else {
            activity.timestamp = SystemClock.elapsedRealtime();
        }

        WeViewApplication.getInstance().finishAllActivities();
        activity.startActivity(new Intent(activity, DrawerActivity.class));
    }
}
