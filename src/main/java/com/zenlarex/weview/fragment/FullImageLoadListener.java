/*
 * Universal Image Loader callback for the full-resolution image of a fragment whose first stage is
 * handled by ImageLoadListener. Through the parent loader it reads and writes the fragment's image
 * view, loading bar, target size and scaled bitmap. When it sets the full image it passes the
 * parent's saved image state along with it.
 */
package com.zenlarex.weview.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Second-stage listener: the full image replaces the blurred placeholder, scaled to the same
 * targetSize.
 */
class FullImageLoadListener implements ImageLoadingListener {

    /**
     * Gives access to the fragment and to the image state kept by the first-stage listener.
     */
    final ImageLoadListener parentLoader;

    FullImageLoadListener(ImageLoadListener parentLoader) {
        this.parentLoader = parentLoader;
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        // Failure and cancellation only hide the loading bar, and the placeholder already on
        // screen stays.
        parentLoader.fragment.loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // The view's current image is released before the new scaled bitmap is built and set.
        parentLoader.fragment.imageView.recycle();
        // Uses filtering this time because this bitmap stays on screen.
        parentLoader.fragment.scaledBitmap = Bitmap.createScaledBitmap(bitmap, parentLoader.fragment.targetSize.getWidth(), parentLoader.fragment.targetSize.getHeight(), true);
        // Fills the bar, then hides it 200 ms later so the full bar is briefly visible.
        parentLoader.fragment.loadingBar.setProgress(100);
        parentLoader.fragment.loadingBar.postDelayed(new HideProgressRunnable(this), 200);
        parentLoader.fragment.imageView.setImage(ImageSource.bitmap(parentLoader.fragment.scaledBitmap), parentLoader.imageState);

        // The downloaded bitmap is only freed when scaling produced a separate object that the
        // view now shows.
        if (bitmap != null && parentLoader.fragment.scaledBitmap != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        parentLoader.fragment.loadingBar.setVisibility(View.GONE);
    }
}
