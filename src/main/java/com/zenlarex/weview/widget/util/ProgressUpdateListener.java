/*
 * Update listener built only by AnimatorHelper. It keeps the target view, the animation's end
 * points and the caller's listener. On each frame it passes the animated value on, then
 * invalidates the view so the next draw uses it.
 */
package com.zenlarex.weview.widget.util;

import android.animation.ValueAnimator;

import com.zenlarex.weview.widget.progressbutton.Square.SquareProgressView;

/**
 * Hands each animated value of AnimatorHelper's animator to the listener and redraws the view.
 */
class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SquareProgressView target;
    final float from;
    final float to;
    final AnimatorHelper.OnValueChangedListener listener;

    ProgressUpdateListener(SquareProgressView target, float from, float to, AnimatorHelper.OnValueChangedListener listener) {
        this.target = target;
        this.from = from;
        this.to = to;
        this.listener = listener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator comes from ValueAnimator.ofFloat, so the animated value is a Float.
        float current = (Float) animation.getAnimatedValue();
        // The animated value serves as both the current value and the rate, so rate is never -1 on
        // this path.
        listener.onValueChanged(from, to, current, current);
        // Invalidation comes after the listener call, so the redraw sees whatever the listener
        // stored.
        target.invalidate();
    }
}
