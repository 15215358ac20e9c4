/*
 * Immutable holder of what a progress view reads to draw its percent text. The suffix and text
 * color are fixed; the constructor sets only alignment, size and whether the suffix shows.
 */
package com.zenlarex.weview.widget.util;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * How a progress view writes its percentage: alignment, text size (0 = sized from the view) and
 * whether a "%" follows the number.
 */
public class PercentStyle {

    private Paint.Align align;
    private float textSize;
    private boolean showSuffix;

    public PercentStyle(Paint.Align align, float textSize, boolean showSuffix) {
        this.align = align;
        this.textSize = textSize;
        this.showSuffix = showSuffix;
    }

    public Paint.Align getAlign() {
        return align;
    }

    public float getTextSize() {
        return textSize;
    }

    public boolean isShowSuffix() {
        return showSuffix;
    }

    public String getSuffix() {
        // Always "%"; isShowSuffix decides whether it is drawn.
        return "%";
    }

    public int getTextColor() {
        // Always black, whatever the constructor received.
        return Color.BLACK;
    }
}
