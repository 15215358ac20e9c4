/*
 * Stand-in for the Aliyun OSS SDK (old API): OSSFile under the obfuscated name c that callers write;
 * a(path, contentType) is setUploadFilePath, a(callback) is uploadInBackground.
 */
package com.alibaba.sdk.android.oss.storage;

import java.io.FileNotFoundException;

public class c extends OSSFile {

    public c(OSSBucket bucket, String objectKey) {
        super(bucket, objectKey);
    }

    public void a(String path, String contentType) throws FileNotFoundException {
        setUploadFilePath(path, contentType);
    }

    public void a(com.alibaba.sdk.android.oss.a.c callback) {
        uploadInBackground(callback);
    }
}
