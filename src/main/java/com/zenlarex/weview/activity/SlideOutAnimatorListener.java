package com.zenlarex.weview.activity;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

/**
 * Follows a slideOutTo animation. animating is true from start until cancel or end, which blocks
 * overlapping calls, and the end callback sets the view GONE, the state slideInFrom and animateIn
 * require.
 */
class SlideOutAnimatorListener implements ViewPropertyAnimatorListener{
    final AnimatedBaseActivity activity;

    SlideOutAnimatorListener(AnimatedBaseActivity animatedBaseActivity) {
        activity = animatedBaseActivity;
    }
    @Override
    public void onAnimationStart(View view) {
        activity.animating = true;
    }

    @Override
    public void onAnimationCancel(View view) {
        activity.animating = false;
    }

    @Override
    public void onAnimationEnd(View view) {
        activity.animating = false;
        view.setVisibility(View.GONE);
    }
}
