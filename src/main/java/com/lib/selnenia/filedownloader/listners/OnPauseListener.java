/*
 * Callback for a paused download, receiving that download's file info object.
 */
package com.lib.selnenia.filedownloader.listners;

import com.lib.selnenia.filedownloader.DownloadFileInfo;

public interface OnPauseListener {
    void onPause(DownloadFileInfo objFileInfo);
}
