package com.zenlarex.weview.util;

import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Tints the toolbar's overflow button once it is laid out, then stops listening.
 */
final class OverflowButtonTintListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ViewGroup decorView;
    final String overflowDescription;
    final PorterDuffColorFilter colorFilter;

    OverflowButtonTintListener(ViewGroup decorView, String overflowDescription, PorterDuffColorFilter colorFilter) {
        this.decorView = decorView;
        this.overflowDescription = overflowDescription;
        this.colorFilter = colorFilter;
    }

    @Override
    public void onGlobalLayout() {
        ArrayList<View> outViews = new ArrayList<View>();
        decorView.findViewsWithText(outViews, overflowDescription, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Until the menu shows its overflow button there is nothing to tint; keep listening.
        if (outViews.isEmpty()) {
            return;
        }
        ((ImageView) outViews.get(0)).setColorFilter(colorFilter);
        ToolbarTinter.removeLayoutListener(decorView, this);
    }
}
