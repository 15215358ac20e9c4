/*
 * Image-loader callback for the portrait shown in the drawer background. When loading completes,
 * it registers a one-shot pre-draw listener, so the blur reads the view at its next draw rather
 * than earlier.
 */
package com.zenlarex.weview.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class PortraitLoadListener extends SimpleImageLoadingListener {

    final MenuFragment fragment;

    PortraitLoadListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        super.onLoadingComplete(s, view, bitmap);
        // Blur the loaded background right before it is drawn
        fragment.backgroundView.getViewTreeObserver().addOnPreDrawListener(new PortraitBlurPreDrawListener(PortraitLoadListener.this));
    }
}
