/*
 * Stand-in for the Aliyun OSS SDK (old API): OSSServiceProvider under the obfuscated name c that
 * callers write; a() is getService().
 */
package com.alibaba.sdk.android.oss;

public class c {

    public static b_2 a() {
        return OSSServiceProvider.SERVICE;
    }
}
