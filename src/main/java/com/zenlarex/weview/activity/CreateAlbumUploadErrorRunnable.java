/*
 * Runs on the UI thread after a failed album upload. It closes the upload dialog and shows the
 * storage error message in a long snackbar.
 */
package com.zenlarex.weview.activity;

import android.support.design.widget.Snackbar;

class CreateAlbumUploadErrorRunnable implements Runnable {

    final CreateAlbumUploadCallback listener;
    final String message;
    CreateAlbumUploadErrorRunnable(CreateAlbumUploadCallback listener, String msg){
        this.listener = listener;
        this.message = msg;
    }
    @Override
    public void run() {
        // With no dialog, no snackbar is shown either.
        if (listener.activity.uploadDialog != null) {
            listener.activity.uploadDialog.dismiss();
            Snackbar.make(listener.activity.viewPager, message, Snackbar.LENGTH_LONG).show();
        }
    }
}
