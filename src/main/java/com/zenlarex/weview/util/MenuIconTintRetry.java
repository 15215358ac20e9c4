package com.zenlarex.weview.util;

import android.graphics.PorterDuffColorFilter;
import android.support.v7.view.menu.ActionMenuItemView;
import android.view.View;

final class MenuIconTintRetry implements Runnable {
    /**
     * The view must be an ActionMenuItemView. The slot is re-read when the task runs, so it tints
     * whatever drawable occupies that index then.
     */
    final View view;
    final int index;
    final PorterDuffColorFilter colorFilter;

    MenuIconTintRetry(View view, int index,
                      PorterDuffColorFilter colorFilter) {
        this.view = view;
        this.index = index;
        this.colorFilter = colorFilter;
    }

    @Override
    public void run() {
        ((ActionMenuItemView) view).getCompoundDrawables()[index].setColorFilter(colorFilter);
    }
}
