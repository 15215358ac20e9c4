/*
 * Stand-in for the Aliyun OSS SDK (old API): OSSService under the obfuscated name b_2 that callers
 * write; a(name) is getOssBucket, a(bucket, key) is getOssFile.
 */
package com.alibaba.sdk.android.oss;

public class b_2 extends OSSService {

    public com.alibaba.sdk.android.oss.storage.b a(String bucketName) {
        return new com.alibaba.sdk.android.oss.storage.b(bucketName);
    }

    public com.alibaba.sdk.android.oss.storage.c a(com.alibaba.sdk.android.oss.storage.b bucket, String objectKey) {
        return new com.alibaba.sdk.android.oss.storage.c(bucket, objectKey);
    }
}
