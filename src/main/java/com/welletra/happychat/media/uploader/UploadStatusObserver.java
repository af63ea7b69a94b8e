/*
 * Relays upload progress and completion, keyed by file path, to the registered listeners. The
 * single instance is created lazily on the first getInstance call. The upload service pushes
 * events into it while listeners register and unregister.
 */
package com.welletra.happychat.media.uploader;

import java.util.ArrayList;

public class UploadStatusObserver {
    static UploadStatusObserver uploadStatusObserver;
    private ArrayList<UploadStatusListener> uploadStatusListenerArrayList = new ArrayList<>();

    public static UploadStatusObserver getInstance() {
        if (uploadStatusObserver == null) {
            uploadStatusObserver = new UploadStatusObserver();
        }
        return uploadStatusObserver;
    }

    /**
     * Duplicates are rejected by reference, so adding the same listener twice keeps one entry.
     */
    public void AddListener(UploadStatusListener uploadStatusListener) {
        for (UploadStatusListener listener : uploadStatusListenerArrayList) {
            if (listener == uploadStatusListener)
                return;
        }
        uploadStatusListenerArrayList.add(uploadStatusListener);
    }

    public void RemoveListener(UploadStatusListener uploadStatusListener) {
        if (uploadStatusListener != null) {
            uploadStatusListenerArrayList.remove(uploadStatusListener);
        }
    }

    public void updateProgress(int progress,String path) {
        // Iterates the live list, so a listener must not add or remove listeners from inside
        // uploadProgress.
        for (UploadStatusListener listener : uploadStatusListenerArrayList) {
            listener.uploadProgress(listener, progress,path);
        }
    }

    public void progressFinish(String path) {
        // Iterates over a copy, so a listener may remove itself from inside progressFinish.
        for (UploadStatusListener listener : new ArrayList<>(uploadStatusListenerArrayList)) {
            listener.progressFinish(listener,path);
        }
    }

    public interface UploadStatusListener {
        void uploadProgress(UploadStatusListener context, int progress,String path);
        void progressFinish(UploadStatusListener context,String path);
    }
}
