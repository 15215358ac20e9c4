/*
 * Receives object-storage upload events for the profile portrait. Progress moves the saving
 * dialog's bar, success goes on to updateUserInfo, and failure prints the errors and closes the
 * dialog on the UI thread.
 */
package com.zenlarex.weview.activity;

import android.util.Log;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;

class CompletePersonInfoUploadCallback extends SaveCallback {
    final CompletePersonInfoActivity activity;

    CompletePersonInfoUploadCallback(CompletePersonInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(String objectKey) {
        Log.d(activity.pageName, "[onSuccess] - " + objectKey + " upload success!");
        activity.updateUserInfo();
    }

    @Override
    public void onProgress(String objectKey, int currentSize, int totalSize) {
        Log.d(activity.pageName, "[onProgress] - current upload " + objectKey + " bytes: " + currentSize + " in total: " + totalSize);
        // Float division gives the fraction sent, so 512 of 2048 bytes is 0.25, set as 25 below.
        float progress = (float) currentSize / totalSize;
        // The bar is left alone once it is full or the dialog is cancelled.
        if (activity.savingDialog.getCurrentProgress() != activity.savingDialog.getMaxProgress() && !activity.savingDialog.isCancelled()) {
            activity.savingDialog.setProgress((int)(progress * 100.0f));
        }
    }

    @Override
    public void onFailure(String objectKey, OSSException e) {
        e.printStackTrace();
        e.getException().printStackTrace();
        // Dialog work is posted through runOnUiThread rather than done directly in this callback.
        activity.runOnUiThread(new CompletePersonInfoDismissRunnable(this));
    }
}
