/*
 * Progress, error and finish notices for one upload, keyed by file path.
 */
package com.welletra.happychat.media.uploader;

public interface UploadCallbacks {
    void onProgressUpdate(int percentage,String path);
    void onError(String path);
    void onFinish(String path);
}
