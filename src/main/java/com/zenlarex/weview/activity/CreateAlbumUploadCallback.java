package com.zenlarex.weview.activity;

import android.util.Log;

import com.alibaba.sdk.android.oss.a.c;
import com.alibaba.sdk.android.oss.model.OSSException;

class CreateAlbumUploadCallback extends c {
    final CreateAlbumActivity activity;

    CreateAlbumUploadCallback(CreateAlbumActivity activity){
        this.activity = activity;
    }

    @Override
    public void a(String putObjectRequest) {
        Log.d(activity.pageName, "[onSuccess] - " + putObjectRequest + " upload success!");
        // A work is submitted only after its upload completes.
        activity.submitWork();
    }

    @Override
    public void a(String putObjectRequest, int currentSize, int totalSize) {
        Log.d(activity.pageName, "[onProgress] - current upload " + putObjectRequest + " bytes: " + currentSize + " in total: " + totalSize);
        // For example, 300 of 1200 bytes gives 0.25, shown as 25.
        float progress = (float) currentSize / totalSize;
        if (activity.uploadDialog.getCurrentProgress() != activity.uploadDialog.getMaxProgress() && !activity.uploadDialog.isCancelled()) {
            activity.uploadDialog.setProgress((int)(progress * 100.0f));
        }
    }

    @Override
    public void a(String putObjectRequest, OSSException e) {
        // The server's message is shown from the UI thread.
        String msg = e.getOssRespInfo().b();
        activity.runOnUiThread(new CreateAlbumUploadErrorRunnable(this, msg));
    }
}
