/*
 * Ticks simulated progress for an IonCircleImageView: each run reports the owner's counter as a
 * fraction and reposts itself 50 ms later.
 */
package com.zenlarex.weview.widget.progressbutton.Circle;

import android.util.Log;

class ProgressRunnable implements Runnable {
    final IonCircleImageView owner;

    ProgressRunnable(IonCircleImageView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Log.d("RoundedImageView", "[" + owner.progress + "]");
        if (!owner.ringVisible) {
            owner.setRingAnimating(true);
        }

        // Reports before incrementing, so from 0 it sends 0.00 through 1.00 (101 calls), then
        // stops once the counter is 101.
        owner.listener.onProgress(0.01f * owner.progress++);
        if (owner.progress <= 100) {
            owner.postDelayed(owner.progressRunnable, 50);
        }
    }
}
