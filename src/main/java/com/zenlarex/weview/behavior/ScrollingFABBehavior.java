/*
 * A CoordinatorLayout behavior that hides the floating action button when nested content scrolls
 * forward and shows it again when it scrolls back. onNestedScroll checks the consumed vertical
 * delta and calls hide or show. Each of these animates scale and alpha with ViewCompat on API 14
 * and up, or uses an XML animation below that. The animatingOut flag, which the hide listeners set
 * and clear, keeps a new hide from starting while one is still running.
 */
package com.zenlarex.weview.behavior;

import android.content.Context;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.zenlarex.weview.R;

public class ScrollingFABBehavior extends FloatingActionButton.Behavior {
    /**
     * Shared by every hide and show animation on both API paths.
     */
    public static final Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();
    /**
     * Written by FabAnimatorListener and FabAnimationListener. It is true only from the start of a
     * hide until that hide ends or is cancelled.
     */
    public boolean animatingOut = false;


    public ScrollingFABBehavior(Context contex, AttributeSet attrs) {

    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
        return shouldStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    public boolean shouldStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {

        // Vertical nested scrolls are always accepted, and other axes fall back to the base
        // behavior's decision. Returning true here is what lets onNestedScroll reach this
        // behavior.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL
                || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        handleNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    public void handleNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // Only the consumed vertical delta counts. For example, dyConsumed 12 with a visible
        // button and no hide running starts a hide, dyConsumed -5 with a gone button starts a
        // show, and 0 does nothing. During a hide the button is still VISIBLE, so show cannot
        // trigger until the hide ends.
        if(dyConsumed > 0 && !animatingOut && child.getVisibility() == View.VISIBLE) {
            hide(child);
        } else if(dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
            show(child);
        }
    }

    public void hide(final FloatingActionButton button) {
        // API 14 and above animate through ViewPropertyAnimator on a hardware layer, and the
        // listener sets the button GONE at the end. Older versions use the fab_out XML animation
        // with a 200 ms duration.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ViewCompat.animate(button)
                    .scaleX(0)
                    .scaleY(0)
                    .alpha(0)
                    .setInterpolator(INTERPOLATOR)
                    .withLayer()
                    .setListener(new FabAnimatorListener(this))
                    .start();

        } else {
            Animation anim = AnimationUtils.loadAnimation(button.getContext(), R.anim.fab_out);
            anim.setInterpolator(INTERPOLATOR);
            anim.setDuration(200);
            anim.setAnimationListener(new FabAnimationListener(this, button));
            button.startAnimation(anim);
        }


    }

    public void show(final FloatingActionButton button) {
        // The button is made visible first so the animation can be seen. setListener(null) below
        // detaches the hide listener that the animator keeps, which would otherwise set the button
        // GONE again when this show ends.
        button.setVisibility(View.VISIBLE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ViewCompat.animate(button)
                    .scaleX(1)
                    .scaleY(1)
                    .alpha(1)
                    .setInterpolator(INTERPOLATOR)
                    .withLayer()
                    .setListener(null)
                    .start();
        } else {
            Animation anim = AnimationUtils.loadAnimation(button.getContext(), R.anim.fab_in);
            anim.setDuration(200);
            anim.setInterpolator(INTERPOLATOR);
            button.startAnimation(anim);
        }
    }


}
