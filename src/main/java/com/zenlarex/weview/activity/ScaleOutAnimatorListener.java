package com.zenlarex.weview.activity;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

/**
 * Follows the scale-out started by animateOut. It sets animating while the animation runs so
 * overlapping calls are ignored and clears it on cancel or end; the end callback also sets the
 * view GONE.
 */
class ScaleOutAnimatorListener implements ViewPropertyAnimatorListener {
    final AnimatedBaseActivity activity;

    ScaleOutAnimatorListener(AnimatedBaseActivity animatedBaseActivity) {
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
