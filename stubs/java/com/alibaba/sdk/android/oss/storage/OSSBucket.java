/*
 * Stand-in for the Aliyun OSS SDK (old API): a bucket. The replacement server keeps one store, so
 * the name is only kept.
 */
package com.alibaba.sdk.android.oss.storage;

public class OSSBucket {

    final String name;

    public OSSBucket(String name) {
        this.name = name;
    }
}
