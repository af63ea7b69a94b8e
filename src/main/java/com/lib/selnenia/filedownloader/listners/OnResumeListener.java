/*
 * Callback for a resumed download, receiving that download's file info object.
 */
package com.lib.selnenia.filedownloader.listners;

import com.lib.selnenia.filedownloader.DownloadFileInfo;

public interface OnResumeListener {
    void onResume(DownloadFileInfo objFileInfo);
}
