/*
 * Listener for the pre-ICE_CREAM_SANDWICH path of animateOut. It raises the shared animating flag
 * at start so other animate calls are ignored, then clears it and sets the view GONE at the end.
 */
package com.zenlarex.weview.activity;

import android.view.View;
import android.view.animation.Animation;

class FabHideAnimationListener implements Animation.AnimationListener {
    final AnimatedBaseActivity outer;
    final View view;

    FabHideAnimationListener(AnimatedBaseActivity animatedBaseActivity, View view) {
        this.outer = animatedBaseActivity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        outer.animating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        outer.animating = false;
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
