/*
 * Opens picture browsing for a tapped image that has finished loading, reaching the adapter
 * through binder.holder.
 */
package com.zenlarex.weview.adapter;

import android.os.SystemClock;
import android.view.View;

class ImageClickListener implements View.OnClickListener {
    final ImageLoadedClickBinder binder;

    ImageClickListener(ImageLoadedClickBinder imageLoadedClickBinder) {
        binder = imageLoadedClickBinder;
    }

    public void onClick(View view) {
        // Taps less than 500 ms after the adapter's last accepted tap are ignored; for example,
        // taps at 1000 and 1300 ms open the browser only once.
        if (SystemClock.elapsedRealtime() - binder.holder.adapter.lastClickTime >= 500l) {
            binder.holder.adapter.lastClickTime = SystemClock.elapsedRealtime();
            binder.holder.adapter.openPictureBrowsing(view);
        }
    }
}
