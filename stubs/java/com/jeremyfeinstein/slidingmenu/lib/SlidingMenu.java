/*
 * Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib, not served by any
 * registry): the side menu of DrawerActivity, handed on to support-v4's DrawerLayout. The menu
 * layout is the start drawer, the activity's content the DrawerLayout's content.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SlidingMenu extends DrawerLayout {

    /** The menu opens by a swipe from the screen's edge, as DrawerLayout does. */
    public static final int TOUCHMODE_MARGIN = 0;
    /** The menu slides the activity's content (below the window decor). */
    public static final int SLIDING_CONTENT = 1;

    private View menu;
    private int behindOffset;
    private int shadowWidth;
    /** Set at once by toggle() and showContent(), like the menu's own state; swipes set it when they settle. */
    boolean menuShowing;

    public SlidingMenu(Context context) {
        super(context);
        addDrawerListener(new SlidingMenuStateListener(this));
    }

    public void setTouchModeAbove(int mode) {
        // TOUCHMODE_MARGIN is DrawerLayout's own edge swipe.
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
    }

    public void setShadowDrawable(int resId) {
        Drawable shadow = ContextCompat.getDrawable(getContext(), resId).mutate();
        // DrawerLayout draws the shadow at its intrinsic width; a shape has none of its own.
        if (shadow instanceof GradientDrawable) {
            ((GradientDrawable) shadow).setSize(shadowWidth, -1);
        }
        setDrawerShadow(shadow, GravityCompat.START);
    }

    /** The width of content left visible beside the open menu. */
    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        requestLayout();
    }

    /** How far the content darkens while the menu is open. */
    public void setFadeDegree(float degree) {
        // A degree of 0.35 gives alpha (int)(0.35 × 255) = 89 of black over the content;
        // SlidingMenu instead fades the menu itself as it slides open.
        setScrimColor(Color.argb((int) (degree * 255), 0, 0, 0));
    }

    public void setBehindScrollScale(float scale) {
        // The drawer slides over the content; it has no parallax to scale.
    }

    /** Moves the activity's content into this layout and puts this layout in its place. */
    public void attachToActivity(Activity activity, int slideStyle) {
        // slideStyle is ignored and the content view is always the one moved, as SlidingMenu does
        // for SLIDING_CONTENT; its SLIDING_WINDOW moves the whole window decor instead.
        ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        // Content views go first, so the menu is drawn over them.
        for (int i = 0; contentParent.getChildCount() > 0; i++) {
            View content = contentParent.getChildAt(0);
            contentParent.removeViewAt(0);
            addView(content, i, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        contentParent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Inflates the menu layout as the start drawer. */
    public void setMenu(int layoutResId) {
        menu = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
        // Touches on the menu stay on the menu, not the content below it.
        menu.setClickable(true);
        addView(menu, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, GravityCompat.START));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (menu != null) {
            menu.getLayoutParams().width = behindOffset > 0
                    ? MeasureSpec.getSize(widthMeasureSpec) - behindOffset : ViewGroup.LayoutParams.MATCH_PARENT;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Opens the menu when it is closed, closes it when it is open. */
    public void toggle() {
        if (isMenuShowing()) {
            showContent();
        } else {
            menuShowing = true;
            openDrawer(GravityCompat.START);
        }
    }

    /** Closes the menu. */
    public void showContent() {
        menuShowing = false;
        closeDrawer(GravityCompat.START);
    }

    /** Open or opening. */
    public boolean isMenuShowing() {
        return menuShowing;
    }
}
