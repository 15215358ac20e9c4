/*
 * Follows the avatar upload started in uploadAvatar. It mirrors progress into the fragment's
 * determinate dialog, submits the profile on success and on failure lifts the touch block and
 * dismisses the dialog on the UI thread.
 */
package com.zenlarex.weview.fragment;

import android.util.Log;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;

class UploadCallback extends SaveCallback {

    final SettingFragment settingsFragment;

    UploadCallback(SettingFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onSuccess(String key) {
        Log.d(settingsFragment.pageName, "[onSuccess] - " + key + " upload success!");
        // The PUT carries avatarKey as portrait_image, now that the object exists under that key.
        settingsFragment.submitProfile();
    }

    @Override
    public void onProgress(String key, int currentSize, int totalSize) {
        Log.d(settingsFragment.pageName, "[onProgress] - current upload "+ key +" bytes: " + currentSize + " in total: " + totalSize);

        // Float division means a totalSize of 0 does not throw. For example, 512 of 2048 gives
        // 0.25, and the bar is set to 25.
        float progress = currentSize * 1.0f / totalSize;
        // Updates stop once the bar reaches its maximum of 100 or the dialog has been cancelled.
        if (settingsFragment.progressDialog.getCurrentProgress() != settingsFragment.progressDialog.getMaxProgress() && !settingsFragment.progressDialog.isCancelled()) {
            settingsFragment.progressDialog.setProgress((int) (progress * 100));
        }
    }

    @Override
    public void onFailure(String key, OSSException ossException) {
        ossException.printStackTrace();
        ossException.getException().printStackTrace();
        settingsFragment.unblockTouches();
        // The dialog is dismissed on the UI thread through DismissDialogRunnable.
        settingsFragment.getActivity().runOnUiThread(new DismissDialogRunnable(this));
    }
}
