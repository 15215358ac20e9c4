/*
 * Handles the callbacks for the small-image load that PictureBrowsingFragment.setupImage starts.
 * Every piece of state it changes lives on that fragment.
 */
package com.zenlarex.weview.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.zenlarex.weview.util.BitmapBlur;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * First-stage listener. It shows the blurred placeholder, then chains the full-size load, which
 * FullImageLoadListener handles. The loading bar stays visible across both stages unless a load
 * fails or is cancelled.
 */
class ImageLoadListener implements ImageLoadingListener {

    final PictureBrowsingFragment fragment;
    final ImageViewState imageState;

    ImageLoadListener(PictureBrowsingFragment fragment, ImageViewState imageState) {
        this.fragment = fragment;
        this.imageState = imageState;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
        fragment.loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        fragment.loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // setupImage sets targetSize before the load starts. filter=false gives unfiltered
        // scaling, and the result is blurred on the next line anyway.
        fragment.scaledBitmap = Bitmap.createScaledBitmap(bitmap, fragment.targetSize.getWidth(), fragment.targetSize.getHeight(), false);
        // Blur radius is 10. imageState restores saved zoom and pan, and it is null on a freshly
        // created view.
        fragment.imageView.setImage(ImageSource.bitmap(BitmapBlur.applyBlur(fragment.getActivity(), fragment.scaledBitmap, 10)), imageState);

        // createScaledBitmap can return its input when the size already matches, so the identity
        // check keeps the loader's own bitmap from being recycled. onDestroyView checks isRecycled
        // before recycling the field again.
        if (fragment.scaledBitmap != null && fragment.scaledBitmap != bitmap && !fragment.scaledBitmap.isRecycled()) {
            fragment.scaledBitmap.recycle();
        }

        // Second stage: the full image_path loads with displayOptions (disk cache only, RGB_565).
        // FullImageLoadListener keeps this listener so it can reach the fragment.
        ImageLoader.getInstance().loadImage(fragment.photo.getImage_path(), null, fragment.displayOptions,
                new FullImageLoadListener(this));
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        fragment.loadingBar.setVisibility(View.GONE);
    }
}
