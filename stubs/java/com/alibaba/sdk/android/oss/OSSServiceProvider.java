/*
 * Stand-in for the Aliyun OSS SDK (old API): the one OSSService of the process. It needs no
 * configuration: uploads go to the setting weview.server (see storage.OSSFile).
 */
package com.alibaba.sdk.android.oss;

public class OSSServiceProvider {

    static final OSSService SERVICE = new OSSService();

    public static OSSService getService() {
        return SERVICE;
    }
}
