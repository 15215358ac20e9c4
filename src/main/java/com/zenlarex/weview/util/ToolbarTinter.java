/*
 * Tints toolbar icons with one MULTIPLY colour filter. Each direct ImageButton child gets the
 * filter on its current drawable at once, while every non-null compound drawable of each
 * action-menu item is tinted through a MenuIconTintTask posted to that item's view.
 * tintToolbarWithOverflow does the same and also registers an OverflowButtonTintListener on the
 * window's decor view, handing it the overflow content-description string and the filter.
 * removeLayoutListener detaches a global-layout listener across API levels.
 */
package com.zenlarex.weview.util;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;

import com.zenlarex.weview.R;

public class ToolbarTinter {

    public static void tintToolbar(Toolbar toolbar, int color, Activity activity) {
        // MULTIPLY multiplies each channel of the icon by the colour, so a white icon takes
        // exactly that colour and a black one stays black.
        final PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);

        for (int i = 0; i < toolbar.getChildCount(); i++) {
            final View v = toolbar.getChildAt(i);

            // The filter goes on the drawable object the button holds now; a drawable set on the
            // button later is not tinted.
            if (v instanceof ImageButton) {
                ((ImageButton) v).getDrawable().setColorFilter(colorFilter);
            }

            if (v instanceof ActionMenuView) {
                for (int j = 0; j < ((ActionMenuView) v).getChildCount(); j++) {
                    final View innerView = ((ActionMenuView) v).getChildAt(j);

                    if (innerView instanceof ActionMenuItemView) {
                        int drawablesCount = ((ActionMenuItemView) innerView).getCompoundDrawables().length;
                        for (int k = 0; k < drawablesCount; k++) {
                            if (((ActionMenuItemView) innerView).getCompoundDrawables()[k] != null) {
                                // Posting runs the tint after the view's pending work on the UI
                                // thread, so it lands on the drawable shown then; null slots among
                                // left, top, right and bottom are skipped.
                                innerView.post(new MenuIconTintTask(innerView, k, colorFilter));
                            }
                        }
                    }
                }
            }
        }
    }

    public static void tintToolbarWithOverflow(Toolbar toolbar, int color, Activity activity) {
        final PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);

        for (int i = 0; i < toolbar.getChildCount(); i++) {
            final View v = toolbar.getChildAt(i);

            if (v instanceof ImageButton) {
                ((ImageButton) v).getDrawable().setColorFilter(colorFilter);
            }

            if (v instanceof ActionMenuView) {
                for (int j = 0; j < ((ActionMenuView) v).getChildCount(); j++) {
                    final View innerView = ((ActionMenuView) v).getChildAt(j);

                    if (innerView instanceof ActionMenuItemView) {
                        int drawablesCount = ((ActionMenuItemView) innerView).getCompoundDrawables().length;
                        for (int k = 0; k < drawablesCount; k++) {
                            if (((ActionMenuItemView) innerView).getCompoundDrawables()[k] != null) {
                                innerView.post(new MenuIconTintTask(innerView, k, colorFilter));
                            }
                        }
                    }
                }
            }

            tintOverflowButton(activity, colorFilter);
        }
    }

    private static void tintOverflowButton(Activity activity,
                                           PorterDuffColorFilter colorFilter) {
        // The overflow content description comes from the appcompat string resources and is
        // passed, with the decor view, to the listener.
        final String overflowDescription = activity.getString(R.string.abc_action_menu_overflow_description);
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        final ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
        // A global-layout listener is called after each layout pass of the window's view tree
        // until it is removed.
        viewTreeObserver.addOnGlobalLayoutListener(new OverflowButtonTintListener(decorView, overflowDescription, colorFilter));
    }

    // 移除layout监听
    @SuppressWarnings("deprecation")
    static void removeLayoutListener(View v, ViewTreeObserver.OnGlobalLayoutListener listener) {
        // Before API 16 the removal method is removeGlobalOnLayoutListener; later versions use
        // removeOnGlobalLayoutListener, and the old name's deprecation warning is suppressed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            v.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        else
            v.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }
}
