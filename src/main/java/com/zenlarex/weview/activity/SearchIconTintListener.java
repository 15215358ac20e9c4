/*
 * One-shot pre-draw hook that tints an ImageView's drawable with the action_bar_filter colour
 * before its first frame.
 */
package com.zenlarex.weview.activity;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.zenlarex.weview.R;

class SearchIconTintListener implements ViewTreeObserver.OnPreDrawListener {

    final SearchActivity activity;
    final View view;

    SearchIconTintListener(SearchActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first so the tint is applied once, not on every frame.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        view.buildDrawingCache();
        Drawable drawable = ((ImageView) view).getDrawable();
        if (drawable != null) {
            // mutate gives this drawable its own state, so the filter does not spread to other
            // views sharing the resource.
            drawable.mutate();
            drawable.setColorFilter(activity.getResources().getColor(R.color.action_bar_filter),
                    PorterDuff.Mode.SRC_ATOP);
        }
        return true;
    }
}
