/*
 * Converts density-independent pixels to whole screen pixels using the display density.
 */
package com.zenlarex.weview.widget.util;

import android.content.Context;

public class DensityUtils {

    // dp转像素，四舍五入
    public static int dpToPx(float dp, Context context) {
        // For example, 3 dp at density 1.5 is 4.5, and 4.5 + 0.5 truncates to 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
