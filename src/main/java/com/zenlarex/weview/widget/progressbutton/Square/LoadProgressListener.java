/*
 * Turns Universal Image Loader byte counts into a 0–1 fraction for the image view's listener,
 * passing on only values below 1.
 */
package com.zenlarex.weview.widget.progressbutton.Square;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 *  图片加载进度监听器
 */
class LoadProgressListener implements ImageLoadingProgressListener {
    final IonSquareImageView view;

    LoadProgressListener(IonSquareImageView view) {
        this.view = view;
    }

    @Override
    public void onProgressUpdate(String imageUri, View target, int current, int total) {
        // Equals current / total in float, e.g. 512 of 2048 gives 0.25. With total 0 the result is
        // Infinity or NaN, and both fail the check below.
        float currentRate = current * 0.1f / (total * 0.1f);
        if (currentRate < 1.0) {
            view.listener.onProgress(currentRate);
        }
    }
}
