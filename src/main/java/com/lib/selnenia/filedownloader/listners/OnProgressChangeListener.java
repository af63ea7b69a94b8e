/*
 * Callback for download progress, given a progress value, bytes downloaded and total size.
 */
package com.lib.selnenia.filedownloader.listners;

import com.lib.selnenia.filedownloader.DownloadFileInfo;

public interface OnProgressChangeListener {
    void onProgress(DownloadFileInfo objFileInfo, int nProgress, long nDownloadedBytes, long fileSize);
}
