package com.zenlarex.weview.fragment;

import android.view.View;

/**
 * Posted with a delay from ImageLoadRetryListener; it runs on the loading bar's UI thread.
 */
class HideProgressRunnable implements Runnable {

    final ImageLoadRetryListener parent;

    HideProgressRunnable(ImageLoadRetryListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parentLoader.fragment.loadingBar.setVisibility(View.GONE);
    }
}
