/*
 * Passes the end of a ring animation to its IonProgressRingView, unless that animation was
 * cancelled first.
 */
package com.zenlarex.weview.widget.progressbutton.Circle;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RingAnimatorListener extends AnimatorListenerAdapter {
    final IonProgressRingView owner;
    boolean cancelled = false;

    RingAnimatorListener(IonProgressRingView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Android calls onAnimationEnd after onAnimationCancel, and this flag stops that end from
        // being passed on; nothing here clears it.
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) owner.onRingAnimationEnd();
    }
}
