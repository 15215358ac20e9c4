/*
 * Stand-in for the Aliyun OSS Android SDK (old API), not served by any registry: OSSService hands
 * out buckets and files; uploads go to the replacement server of this machine (see storage.OSSFile).
 */
package com.alibaba.sdk.android.oss;

import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSFile;

public class OSSService {

    public OSSBucket getOssBucket(String bucketName) {
        return new OSSBucket(bucketName);
    }

    public OSSFile getOssFile(OSSBucket bucket, String objectKey) {
        return new OSSFile(bucket, objectKey);
    }
}
