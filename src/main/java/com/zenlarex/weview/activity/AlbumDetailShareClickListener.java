/*
 * Handles taps for AlbumDetailActivity by throttling repeats, requiring checkLoggedIn() to pass,
 * then sliding popWindowContainer out toward the bottom, with ShareAnimationListener receiving the
 * animation callbacks and the tapped view id.
 */
package com.zenlarex.weview.activity;

import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zenlarex.weview.R;

class AlbumDetailShareClickListener implements View.OnClickListener {
    final AlbumDetailActivity activity;

    AlbumDetailShareClickListener(AlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
// 防止快速点击
        if (SystemClock.elapsedRealtime() - activity.timestamp < 500L) {
            return;
        }
        // Stamped before the login check, so a tap refused by checkLoggedIn still restarts the 500
        // ms window.
        activity.timestamp = SystemClock.elapsedRealtime();

        if (!activity.checkLoggedIn()) {
            return;
        }

        final int id = v.getId();
        Animation slideOut = AnimationUtils.loadAnimation(activity, R.anim.slide_out_to_bottom);
        slideOut.setAnimationListener(new ShareAnimationListener(this, id));
        activity.popWindowContainer.startAnimation(slideOut);
    }
}
