/*
 * Stand-in for the Aliyun OSS SDK (old API): a failed upload, with its cause (getException) and the
 * response info whose getMessage() is the message shown to the user.
 */
package com.alibaba.sdk.android.oss.model;

public class OSSException extends Exception {

    private final Exception exception;
    private final RespInfo respInfo;

    public OSSException(String message, Exception exception) {
        super(message, exception);
        this.exception = exception;
        this.respInfo = new RespInfo(message);
    }

    public Exception getException() {
        return exception;
    }

    public RespInfo getOssRespInfo() {
        return respInfo;
    }

    /** The response info: the message of the failure. */
    public static class RespInfo {

        private final String message;

        RespInfo(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
