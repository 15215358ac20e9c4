package com.zenlarex.weview.util;

import android.content.Context;
import android.graphics.BitmapFactory;

public class DisplayUtil {

    // 屏幕宽度（像素）
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Largest power of two that keeps both decoded sides at least the requested size. Options must
     * hold the bounds from an inJustDecodeBounds pass. A size of 0 (a view not yet measured) counts
     * as 1 pixel.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        while (options.outWidth / (inSampleSize * 2) >= Math.max(reqWidth, 1)
                && options.outHeight / (inSampleSize * 2) >= Math.max(reqHeight, 1)) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
