/*
 * Callback for a failed download, given the error type plus bytes downloaded and file size.
 */
package com.lib.selnenia.filedownloader.listners;

import com.lib.selnenia.filedownloader.DownloadFileInfo;
import com.lib.selnenia.filedownloader.FileDownloader;

public interface OnErrorListener {
    void onError(DownloadFileInfo objFileInfo, FileDownloader.ERROR errorType, long nDownloadedBytes, long fileSize);
}
