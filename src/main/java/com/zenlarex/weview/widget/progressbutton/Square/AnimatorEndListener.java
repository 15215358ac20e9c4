/*
 * When an animation ends, reports the image view's ringVisible flag to that view's listener
 * through onResult, and does nothing if no listener is set.
 */
package com.zenlarex.weview.widget.progressbutton.Square;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 动画结束监听器
 */

class AnimatorEndListener extends AnimatorListenerAdapter {
    final IonSquareImageView view;

    AnimatorEndListener(IonSquareImageView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (view.listener != null) {
            view.listener.onResult(view.ringVisible);
        }
    }
}
