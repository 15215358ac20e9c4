/*
 * Relays Universal Image Loader events for one load into an IonSquareImageView and its listener.
 * Start turns the ring animation on and reports onResult(true), while failure and cancellation
 * turn it off and report onResult(false). On completion, the starting bitmap and the loaded bitmap
 * become rounded layers of a cross-fading TransitionDrawable that replaces the view's drawable,
 * and progress 1 is reported. Every callback calls view.listener directly, so it must be set
 * before loading begins.
 */
package com.zenlarex.weview.widget.progressbutton.Square;

import android.graphics.Bitmap;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;

import com.zenlarex.weview.widget.progressbutton.RoundedDrawable;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 图片加载监听器,处理加载出的图片
 */
class ImageLoadListener implements ImageLoadingListener {
    final IonSquareImageView view;
    final Bitmap bitmap;

    ImageLoadListener(IonSquareImageView view, Bitmap bitmap) {
        this.view = view;
        this.bitmap = bitmap;
    }
    @Override
    public void onLoadingStarted(String imageUri, View target) {
        view.setRingAnimating(true);
        // 开始显示动作
        view.listener.onResult(true);
    }

    @Override
    public void onLoadingFailed(String imageUri, View target, FailReason failReason) {
        view.setRingAnimating(false);
        view.listener.onResult(false);
    }

    @Override
    public void onLoadingComplete(String imageUri, View target, Bitmap loadedImage) {
        // 对图片进行转换
        view.layers[0] = RoundedDrawable.fromBitmap(bitmap);
        // Layer 0 is the bitmap given to the constructor and layer 1 is the loaded image, so the
        // transition fades from the former to the latter.
        IonSquareImageView.applyRounding(view, view.layers[0]);

        view.layers[1] = RoundedDrawable.fromBitmap(loadedImage);
        IonSquareImageView.applyRounding(view, view.layers[1]);

        view.transitionDrawable = new TransitionDrawable(view.layers);
        view.transitionDrawable.setCrossFadeEnabled(true);
        view.setRawDrawable(view.transitionDrawable);
        view.listener.onProgress(1f);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View target) {
        view.setRingAnimating(false);
        view.listener.onResult(false);
    }
}
