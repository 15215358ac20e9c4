/*
 * Stand-in for the Aliyun OSS SDK (old API): SaveCallback under the obfuscated name a.c that
 * callers extend. Called on the upload thread: a(key) on success, a(key, sent, total) for progress,
 * a(key, exception) on failure.
 */
package com.alibaba.sdk.android.oss.a;

import com.alibaba.sdk.android.oss.model.OSSException;

public abstract class c {

    public abstract void a(String objectKey);

    public abstract void a(String objectKey, int byteCount, int totalSize);

    public abstract void a(String objectKey, OSSException e);
}
