/*
 * Forwards taps on the photo to the fragment's PictureBrowserListener. Taps within 500 ms of the
 * last accepted one are ignored, timed on the fragment's lastClickTime.
 */
package com.zenlarex.weview.fragment;

import android.os.SystemClock;
import android.view.View;

class PictureClickListener implements View.OnClickListener {

    final PictureBrowsingFragment fragment;

    PictureClickListener(PictureBrowsingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (SystemClock.elapsedRealtime() - fragment.lastClickTime >= 500L) {
            fragment.lastClickTime = SystemClock.elapsedRealtime();
            // listener is null until onAttach has run.
            if (fragment.listener != null) {
                fragment.listener.onPhotoClicked();
            }
        }
    }
}
