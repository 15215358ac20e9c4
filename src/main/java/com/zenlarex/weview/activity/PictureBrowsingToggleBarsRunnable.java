/*
 * Lets onPhotoClicked hand toggleBars to runOnUiThread; each run makes exactly one toggle.
 */
package com.zenlarex.weview.activity;

/**
 * Runnable that toggles the bars. Unlike the click path, it has no 500 ms guard.
 */
class PictureBrowsingToggleBarsRunnable implements Runnable {
    final PictureBrowsingActivity activity;

    PictureBrowsingToggleBarsRunnable(PictureBrowsingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.toggleBars();
    }
}
