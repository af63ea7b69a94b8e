/*
 * Callback contract for chat media downloads. ChatMediaFileManager forwards the error, pause,
 * resume, finish and progress events of each transfer to every registered implementation.
 */
package com.welletra.happychat.chatMediaFileManager;

import com.lib.selnenia.filedownloader.DownloadFileInfo;
import com.lib.selnenia.filedownloader.FileDownloader;

public interface ChatMediaFileListener {
    void notifyOnChatMediaFileError(DownloadFileInfo downloadFileInfo, FileDownloader.ERROR error);

    void notifyOnChatMediaFilePaused(DownloadFileInfo downloadFileInfo);

    void notifyOnChatMediaFileResumed(DownloadFileInfo downloadFileInfo);

    void notifyOnDownloadFinish(DownloadFileInfo downloadFileInfo);

    /**
     * Progress is the library's value, passed on unchanged.
     */
    void notifyOnChatMediaFileProgress(DownloadFileInfo downloadFileInfo, int progress);
}
