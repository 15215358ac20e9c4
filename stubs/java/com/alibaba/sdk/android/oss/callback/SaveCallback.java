/*
 * Stand-in for the Aliyun OSS SDK (old API): SaveCallback, which callers extend. Called on the
 * upload thread: onSuccess(key) on success, onProgress(key, sent, total) for progress,
 * onFailure(key, exception) on failure.
 */
package com.alibaba.sdk.android.oss.callback;

import com.alibaba.sdk.android.oss.model.OSSException;

public abstract class SaveCallback {

    public abstract void onSuccess(String objectKey);

    public abstract void onProgress(String objectKey, int byteCount, int totalSize);

    public abstract void onFailure(String objectKey, OSSException e);
}
