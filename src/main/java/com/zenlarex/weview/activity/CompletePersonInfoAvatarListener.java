/*
 * Avatar tap handler on the profile-completion screen. After a debounce it opens an image picker
 * through CropResultUtils.pickImage. When no activity can handle that request, it shows a snackbar
 * on the avatar view.
 */
package com.zenlarex.weview.activity;

import android.content.ActivityNotFoundException;
import android.os.SystemClock;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.zenlarex.weview.crop.soundcloud.CropResultUtils;

class CompletePersonInfoAvatarListener implements View.OnClickListener {
    final CompletePersonInfoActivity activity;

    CompletePersonInfoAvatarListener(CompletePersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Taps within 500 ms of the last accepted one are dropped. With timestamp 10000, a tap at
        // 10300 returns and one at 10600 is accepted.
        if ((SystemClock.elapsedRealtime() - activity.timestamp) < 500) {
            return;
        } else {
            activity.timestamp = SystemClock.elapsedRealtime();
        }
        try {
            CropResultUtils.pickImage(activity);
        } catch (ActivityNotFoundException exp) {
            Snackbar.make(activity.userIcon, "系统不支持", Snackbar.LENGTH_LONG).show();
        }
    }
}
