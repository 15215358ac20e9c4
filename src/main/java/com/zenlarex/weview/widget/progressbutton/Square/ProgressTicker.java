/*
 * Each run reports view.progress as a 0–1 fraction to the listener, increments it, and reposts the
 * view's progressRunnable after 50 ms until progress passes 100.
 */
package com.zenlarex.weview.widget.progressbutton.Square;

import android.util.Log;

/**
 *  进度监听器
 */
class ProgressTicker implements Runnable {
    final IonSquareImageView view;

    ProgressTicker(IonSquareImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        Log.d("RoundedImageView", "[" + view.progress + "]");
        if (!view.ringVisible) {
            view.setRingAnimating(true);
        }
        // Reports, then increments: progress 100 sends 1.0, becomes 101 and ends the loop, so
        // starting from 0 gives 101 ticks over about 5 s.
        view.listener.onProgress(view.progress++ * 0.01f);
        // 加载未结束，继续
        if (view.progress <= 100) {
            view.postDelayed(view.progressRunnable, 50);
        }
    }
}
