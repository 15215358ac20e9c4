/*
 * Receives object-storage upload events for the album image. Progress updates the upload dialog,
 * and success calls submitWork. Failure passes the response message to
 * CreateAlbumUploadErrorRunnable on the UI thread.
 */
package com.zenlarex.weview.activity;

import android.util.Log;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;

class CreateAlbumUploadCallback extends SaveCallback {
    final CreateAlbumActivity activity;

    CreateAlbumUploadCallback(CreateAlbumActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(String objectKey) {
        Log.d(activity.pageName, "[onSuccess] - " + objectKey + " upload success!");
        activity.submitWork();
    }

    @Override
    public void onProgress(String objectKey, int currentSize, int totalSize) {
        Log.d(activity.pageName, "[onProgress] - current upload " + objectKey + " bytes: " + currentSize + " in total: " + totalSize);
        // Same scale as the bar: 300 of 1200 bytes gives 0.25, shown as 25 below.
        float progress = (float) currentSize / totalSize;
        if (activity.uploadDialog.getCurrentProgress() != activity.uploadDialog.getMaxProgress() && !activity.uploadDialog.isCancelled()) {
            activity.uploadDialog.setProgress((int)(progress * 100.0f));
        }
    }

    @Override
    public void onFailure(String objectKey, OSSException e) {
        // Only the message is read from the response info and shown to the user.
        String msg = e.getOssRespInfo().getMessage();
        activity.runOnUiThread(new CreateAlbumUploadErrorRunnable(this, msg));
    }
}
