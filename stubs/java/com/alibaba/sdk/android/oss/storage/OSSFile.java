/*
 * Stand-in for the Aliyun OSS SDK (old API): an object to upload. uploadInBackground sends the
 * file's bytes by HTTP PUT to weview.server + "/oss/" + objectKey (the replacement server of this
 * machine, which then serves them at that URL) on a background thread, reporting progress, success
 * or failure to the callback.
 */
package com.alibaba.sdk.android.oss.storage;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class OSSFile {

    final OSSBucket bucket;
    final String objectKey;
    private String path;
    private String contentType;

    public OSSFile(OSSBucket bucket, String objectKey) {
        this.bucket = bucket;
        this.objectKey = objectKey;
    }

    public void setUploadFilePath(String path, String contentType) throws FileNotFoundException {
        if (path == null || !new File(path).isFile()) throw new FileNotFoundException(path);
        this.path = path;
        this.contentType = contentType;
    }

    public void uploadInBackground(SaveCallback callback) {
        new Thread(new Upload(objectKey, path, contentType, callback), "oss-upload").start();
    }

    static final class Upload implements Runnable {

        final String key, path, contentType;
        final SaveCallback callback;

        Upload(String key, String path, String contentType, SaveCallback callback) {
            this.key = key;
            this.path = path;
            this.contentType = contentType;
            this.callback = callback;
        }

        @Override
        public void run() {
            OSSException failure = null;
            HttpURLConnection connection = null;
            try {
                File file = new File(path);
                int total = (int) file.length();
                // Without weview.server, uploads go to port 8080 of this machine; the OSS SDK
                // sends to the bucket's OSS endpoint, and the bucket plays no part here.
                URL url = new URL(System.getProperty("weview.server", "http://127.0.0.1:8080") + "/oss/" + key);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("PUT");
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(total);
                connection.setRequestProperty("Content-Type", contentType != null ? contentType : "application/octet-stream");
                InputStream in = new FileInputStream(file);
                OutputStream out = connection.getOutputStream();
                try {
                    byte[] buffer = new byte[16 * 1024];
                    int sent = 0;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        sent += n;
                        callback.onProgress(key, sent, total);
                    }
                } finally {
                    in.close();
                    out.close();
                }
                int status = connection.getResponseCode();
                if (status / 100 != 2) failure = new OSSException("上传失败（HTTP " + status + "）", new IOException("HTTP " + status));
            } catch (IOException e) {
                failure = new OSSException("上传失败，请检查网络", e);
            } finally {
                if (connection != null) connection.disconnect();
            }
            if (failure == null) {
                callback.onSuccess(key);
            } else {
                callback.onFailure(key, failure);
            }
        }
    }
}
