/*
 * Relays Universal Image Loader callbacks for one request to an IonCircleImageView, keeping the
 * fallback bitmap the view showed first. Start shows the ring and reports success. Failure or
 * cancellation hides the ring and reports failure. On completion, the fallback and the downloaded
 * bitmap are each wrapped in RoundedDrawable, given the view's rounding settings and stacked as
 * the two layers of a cross-fade, which is installed without further wrapping.
 */
package com.zenlarex.weview.widget.progressbutton.Circle;

import android.graphics.Bitmap;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;

import com.zenlarex.weview.widget.progressbutton.RoundedDrawable;
import com.nostra13.universalimageloader.core.assist.FailReason;

class ImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final IonCircleImageView owner;
    final Bitmap bitmap;

    ImageLoadListener(IonCircleImageView owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void onLoadingStarted(String loadedImageUri, View view) {
        owner.setRingAnimating(true);
        owner.listener.onResult(true);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        owner.setRingAnimating(false);
        owner.listener.onResult(false);
    }

    @Override
    public void onLoadingComplete(String loadedImageUri, View view, Bitmap loadedBitmap) {
        owner.layers[0] = RoundedDrawable.fromBitmap(bitmap);
        IonCircleImageView.applyRounding(owner, owner.layers[0]);
        owner.layers[1] = RoundedDrawable.fromBitmap(loadedBitmap);
        IonCircleImageView.applyRounding(owner, owner.layers[1]);
        // Cross-fade fades the fallback layer out as the downloaded one fades in; the transition
        // is built here but not started.
        owner.transitionDrawable = new TransitionDrawable(owner.layers);
        owner.transitionDrawable.setCrossFadeEnabled(true);
        owner.setRawDrawable(owner.transitionDrawable);
        owner.listener.onProgress(1.0f);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        owner.setRingAnimating(false);
        owner.listener.onResult(false);
    }
}
