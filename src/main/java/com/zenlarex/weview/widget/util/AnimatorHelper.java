/*
 * Builds a 300 ms float animator between two percentages and attaches a ProgressUpdateListener.
 * That listener forwards each frame to the caller's listener and then invalidates the target view.
 */
package com.zenlarex.weview.widget.util;

import android.animation.ValueAnimator;

import com.zenlarex.weview.widget.progressbutton.Square.SquareProgressView;

/**
 * Animates a progress view from one percentage to another, reporting each value and redrawing the
 * view.
 */
public class AnimatorHelper {

    /**
     * Returns the animator unstarted, so the caller must call start. from may exceed to, which
     * animates downward. The listener is called on every frame, so it must not be null.
     */
    public static ValueAnimator createProgressAnimator(SquareProgressView target, float from, float to,
                                                       OnValueChangedListener listener) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(300);
        animator.addUpdateListener(new ProgressUpdateListener(target, from, to, listener));
        return animator;
    }

    public interface OnValueChangedListener {
        /** rate is the value to show, in percent; -1 means none. */
        void onValueChanged(float from, float to, float current, float rate);
    }
}
