package com.zenlarex.weview.activity;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

/**
 * Keeps animating true while a slideInFrom animation runs and false once it is cancelled or ends,
 * so other animate and slide calls are ignored meanwhile; visibility is left alone.
 */
class SlideInAnimatorListener implements ViewPropertyAnimatorListener{
    final AnimatedBaseActivity activity;

    SlideInAnimatorListener(AnimatedBaseActivity animatedBaseActivity) {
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
    }
}
