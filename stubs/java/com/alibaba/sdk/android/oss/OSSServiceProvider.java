/*
 * Stand-in for the Aliyun OSS SDK (old API): the one OSSService of the process. It needs no
 * configuration: uploads go to the setting weview.server (see storage.OSSFile).
 */
package com.alibaba.sdk.android.oss;

public class OSSServiceProvider {

    static final b_2 SERVICE = new b_2();

    public static OSSService getService() {
        return SERVICE;
    }
}
