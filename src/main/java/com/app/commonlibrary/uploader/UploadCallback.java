package com.app.commonlibrary.uploader;

/**
 * Hears an upload, on the main thread: progress in percent, then the response body or a failure.
 */
public interface UploadCallback {
    void onProgress(long progress);

    void onSuccess(byte[] responseBody);

    void onFailure();
}
