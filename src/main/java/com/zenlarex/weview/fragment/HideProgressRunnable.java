package com.zenlarex.weview.fragment;

import android.view.View;

/**
 * Posted with a delay from FullImageLoadListener; it runs on the loading bar's UI thread.
 */
class HideProgressRunnable implements Runnable {

    final FullImageLoadListener parent;

    HideProgressRunnable(FullImageLoadListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parentLoader.fragment.loadingBar.setVisibility(View.GONE);
    }
}
