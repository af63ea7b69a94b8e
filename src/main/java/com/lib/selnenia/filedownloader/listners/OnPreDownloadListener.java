/*
 * Callback run for a download before it starts, given its file info.
 */
package com.lib.selnenia.filedownloader.listners;

import com.lib.selnenia.filedownloader.DownloadFileInfo;

public interface OnPreDownloadListener {
    void onPreDownload(DownloadFileInfo fileInfo);
}
