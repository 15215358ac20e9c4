/*
 * Volley image cache holding bitmaps in memory by key; RequestManager gives one to its
 * ImageLoader.
 */
package com.zenlarex.weview.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

class BitmapLruCache implements ImageLoader.ImageCache {
    final RequestManager requestManager;
    private final LruCache<String, Bitmap> cache;

    BitmapLruCache(RequestManager requestManager) {
        this.requestManager = requestManager;

        // Without a sizeOf override LruCache counts entries, so at most 20 bitmaps are kept
        // whatever their byte size, and the least recently used is evicted first.
        int maxSize = 20;
        cache = new LruCache<>(maxSize);
    }

    @Override
    public Bitmap getBitmap(String key) {
        return cache.get(key);
    }

    @Override
    public void putBitmap(String key, Bitmap value) {
        cache.put(key, value);
    }
}
