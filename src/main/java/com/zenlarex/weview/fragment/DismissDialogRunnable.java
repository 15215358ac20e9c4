/*
 * Dismisses the settings progress dialog, reached through the UploadCallback's fragment. It is
 * posted to the UI thread when an upload fails, and does nothing if no dialog was created.
 */
package com.zenlarex.weview.fragment;

class DismissDialogRunnable implements Runnable {

    final UploadCallback uploadCallback;

    DismissDialogRunnable(UploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    @Override
    public void run() {
        if (uploadCallback.settingsFragment.progressDialog != null) {
            uploadCallback.settingsFragment.progressDialog.dismiss();
        }
    }
}
