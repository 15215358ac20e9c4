/*
 * Stand-in for the Aliyun OSS SDK (old API): OSSBucket under the obfuscated name b that callers write.
 */
package com.alibaba.sdk.android.oss.storage;

public class b extends OSSBucket {

    public b(String name) {
        super(name);
    }
}
