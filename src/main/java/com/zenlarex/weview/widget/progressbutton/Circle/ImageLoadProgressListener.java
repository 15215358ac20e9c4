/*
 * Forwards download progress for an IonCircleImageView to its listener as a fraction of the total.
 */
package com.zenlarex.weview.widget.progressbutton.Circle;

import android.view.View;

class ImageLoadProgressListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener {
    final IonCircleImageView owner;

    ImageLoadProgressListener(IonCircleImageView owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        // The 0.1 factors cancel, so 50 of 200 gives 0.25. A total of 0 gives infinity or NaN,
        // which fails the check; 1.0 is left to the completion callback.
        float v = 0.1f * current / (0.1f * total);

        if (v < 1) owner.listener.onProgress(v);
    }
}
