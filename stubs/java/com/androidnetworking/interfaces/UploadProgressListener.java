// Stand-in for com.androidnetworking (Fast Android Networking, refused by the registry): upload progress callback.
package com.androidnetworking.interfaces;

public interface UploadProgressListener {
    void onProgress(long bytesUploaded, long totalBytes);
}
