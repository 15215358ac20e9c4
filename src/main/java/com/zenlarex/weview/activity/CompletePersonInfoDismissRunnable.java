/*
 * Runs on the UI thread after a failed portrait upload. It reaches the activity through the upload
 * callback and dismisses the saving dialog when one exists.
 */
package com.zenlarex.weview.activity;

class CompletePersonInfoDismissRunnable implements Runnable {

    final CompletePersonInfoUploadCallback callback;

    CompletePersonInfoDismissRunnable(CompletePersonInfoUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.activity.savingDialog != null) {
            callback.activity.savingDialog.dismiss();
        }
    }
}
