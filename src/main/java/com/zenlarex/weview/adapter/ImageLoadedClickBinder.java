/*
 * A Universal Image Loader callback that attaches an ImageClickListener to the image view only
 * when loading completes, so this code makes an image tappable only after its bitmap has arrived.
 */
package com.zenlarex.weview.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadedClickBinder extends SimpleImageLoadingListener {
    final AlbumDetailAdapter.ImageViewHolder holder;

    ImageLoadedClickBinder(AlbumDetailAdapter.ImageViewHolder imageViewHolder) {
        holder = imageViewHolder;
    }

    @Override
    public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
        // Keeps the base class's completion handling before adding the click listener.
        super.onLoadingComplete(uri, view, loadedImage);
        view.setOnClickListener(new ImageClickListener(ImageLoadedClickBinder.this));
    }
}
