/*
 * When a ring animation ends, tells the IonCircleImageView's listener, if one is set, whether the
 * ring was being shown or hidden.
 */
package com.zenlarex.weview.widget.progressbutton.Circle;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RingEndListener extends AnimatorListenerAdapter {
    final IonCircleImageView owner;

    RingEndListener(IonCircleImageView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (owner.listener != null)
            owner.listener.onResult(owner.ringVisible);
    }
}
