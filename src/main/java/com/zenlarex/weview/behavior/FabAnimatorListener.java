/*
 * Listens to the ViewPropertyAnimator hide in ScrollingFABBehavior.hide on API 14 and above. It
 * sets the behavior's animatingOut flag on start and clears it on cancel or end. Only a normal end
 * sets the view GONE.
 */
package com.zenlarex.weview.behavior;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

class FabAnimatorListener implements ViewPropertyAnimatorListener {
    final ScrollingFABBehavior behavior;

    FabAnimatorListener(ScrollingFABBehavior scrollingFABBehavior) {
        behavior = scrollingFABBehavior;
    }

    @Override
    public void onAnimationStart(View view) {
        behavior.animatingOut = true;
    }

    @Override
    public void onAnimationCancel(View view) {
        behavior.animatingOut = false;
    }

    @Override
    public void onAnimationEnd(View view) {
        behavior.animatingOut = false;
        view.setVisibility(View.GONE);
    }
}
