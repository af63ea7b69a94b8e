/*
 * Callback for a finished download, given bytes downloaded and total file size.
 */
package com.lib.selnenia.filedownloader.listners;

import com.lib.selnenia.filedownloader.DownloadFileInfo;

public interface OnDownloadFinishListener {
    void onDownloadFinish(DownloadFileInfo objFileInfo, long nDownloadedBytes, long fileSize);
}
