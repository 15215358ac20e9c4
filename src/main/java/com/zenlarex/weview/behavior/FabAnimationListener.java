/*
 * Tracks the view Animation that ScrollingFABBehavior.hide runs on API levels below 14. It marks
 * the shared behavior as animating out while the animation plays, then clears the flag and sets
 * the button GONE when it ends.
 */
package com.zenlarex.weview.behavior;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.view.animation.Animation;

class FabAnimationListener implements Animation.AnimationListener {
    final ScrollingFABBehavior behavior;
    final FloatingActionButton button;

    FabAnimationListener(ScrollingFABBehavior scrollingFABBehavior, FloatingActionButton floatingActionButton) {
        behavior = scrollingFABBehavior;
        button = floatingActionButton;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        behavior.animatingOut = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        behavior.animatingOut = false;
        button.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
