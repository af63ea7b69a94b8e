/*
 * Process-wide hub between the FileDownloader library and the chat's media listeners. Its single
 * instance registers for finish, error, pause, resume and progress events when it is first
 * created. download starts a transfer and records its id in DownloadCache, and each library event
 * is forwarded to every registered ChatMediaFileListener. On finish the saved path is stored in
 * DownloadCache before listeners are told, so they can already read it through getLocalFile or
 * isChatMediaFile.
 */
package com.welletra.happychat.chatMediaFileManager;

import com.lib.selnenia.filedownloader.DownloadFileInfo;
import com.lib.selnenia.filedownloader.FileDownloader;
import com.lib.selnenia.filedownloader.listners.OnDownloadFinishListener;
import com.lib.selnenia.filedownloader.listners.OnErrorListener;
import com.lib.selnenia.filedownloader.listners.OnPauseListener;
import com.lib.selnenia.filedownloader.listners.OnProgressChangeListener;
import com.lib.selnenia.filedownloader.listners.OnResumeListener;

import java.util.ArrayList;

public class ChatMediaFileManager implements  OnDownloadFinishListener,
         OnErrorListener,
         OnPauseListener,
       OnResumeListener,
        OnProgressChangeListener{

    private static ChatMediaFileManager instance;
    /**
     * Listeners are notified in the order they registered.
     */
    private ArrayList<ChatMediaFileListener> lstObservers = new ArrayList<>();

    /**
     * Touching DownloadCache loads its records before any download event can need them. The
     * registration runs once, because the constructor is reached only through getInstance.
     */
    private ChatMediaFileManager() {
        //init Cache
        DownloadCache.getInstance();
        // register as observer
        FileDownloader.getCurrentInstance()
                .registerForOnDownloadFinishListener(this)
                .registerForOnErrorListener(this)
                .registerForOnPauseListener(this)
                .registerForOnResumeListener(this)
                .registerOnProgressListener(this);

    }

    /**
     * Synchronized so that two threads calling at the same time cannot each build an instance and
     * register it with the downloader.
     */
    public static synchronized ChatMediaFileManager getInstance() {
        if (instance == null)
            instance = new ChatMediaFileManager();
        return instance;
    }

    public long download(String url, String localFilePath, String fileName) {
        return download(url, localFilePath, fileName, null);
    }

    public long download(String url, String localFilePath, String fileName, Object tag) {
        // The tag is attached under the URL as its key.
        DownloadFileInfo fileInfo = new DownloadFileInfo(url, localFilePath, fileName, null);
        fileInfo.addTag(url, tag);
        long id = FileDownloader.getCurrentInstance().download(fileInfo);
        // Records the id with an empty local path, so isChatMediaFile stays false until the finish
        // event stores the file.
        DownloadCache.getInstance().addUrl(url, id);
        return id;
    }


    public void pause(long id) throws Exception {
        // The library takes the id as a string, so 42 is passed as "42".
        FileDownloader.getCurrentInstance().pause(id+"");
    }

    public void resume(long id) throws Exception {
        FileDownloader.getCurrentInstance().resume(id+"");
    }

    @Override
    public void onDownloadFinish(DownloadFileInfo downloadFileInfo, long id, long totalByte) {
        onDownloadFinish(downloadFileInfo);
    }

    @Override
    public void onError(DownloadFileInfo downloadFileInfo, FileDownloader.ERROR errorType, long id, long totalByte) {
        notifyOnChatMediaFileError(downloadFileInfo, errorType);
    }

    @Override
    public void onPause(DownloadFileInfo downloadFileInfo) {
        notifyOnChatMediaFilePaused(downloadFileInfo);
    }

    @Override
    public void onResume(DownloadFileInfo downloadFileInfo) {
        notifyOnChatMediaFileResumed(downloadFileInfo);
    }

    @Override
    public void onProgress(DownloadFileInfo downloadFileInfo, int progress, long id, long totalByte) {
        notifyOnChatMediaFileProgress(downloadFileInfo, progress);
    }

    void onDownloadFinish(DownloadFileInfo downloadFileInfo) {
        // Joins folder and name, so /sdcard/Chat and clip.mp4 give /sdcard/Chat/clip.mp4.
        String localFile = downloadFileInfo.getLocalFilePath() + "/" + downloadFileInfo.getFileName();
        DownloadCache.getInstance().setLocalFile(downloadFileInfo.getUrl(), localFile);
        notifyOnDownloadFinish(downloadFileInfo);
    }


    public void register(ChatMediaFileListener cmgListener) {
        // The same listener can be added twice and then gets each event twice, and unregister
        // removes one occurrence.
        lstObservers.add(cmgListener);
    }

    public void unregister(ChatMediaFileListener cmgListener) {
        lstObservers.remove(cmgListener);
    }

    public boolean isChatMediaFile(String url) {
        return DownloadCache.getInstance().hasLocalPath(url);
    }

    public String getLocalFile(String url) {
        return DownloadCache.getInstance().getLocalPath(url);
    }

    /**
     * Each listener is called in its own try block, so an exception from one is printed and the
     * rest are still notified. The four other notify methods follow the same pattern.
     */
    private void notifyOnChatMediaFileError(DownloadFileInfo d, FileDownloader.ERROR errorType) {
        for (ChatMediaFileListener observer : lstObservers) {
            try {

                observer.notifyOnChatMediaFileError(d, errorType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void notifyOnChatMediaFilePaused(DownloadFileInfo d) {
        for (ChatMediaFileListener observer : lstObservers) {

            try {
                observer.notifyOnChatMediaFilePaused(d);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void notifyOnChatMediaFileResumed(DownloadFileInfo d) {
        for (ChatMediaFileListener observer : lstObservers) {

            try {
                observer.notifyOnChatMediaFileResumed(d);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void notifyOnDownloadFinish(DownloadFileInfo d) {
        for (ChatMediaFileListener observer : lstObservers) {
            try {
                observer.notifyOnDownloadFinish(d);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void notifyOnChatMediaFileProgress(DownloadFileInfo d, int progress) {
        for (ChatMediaFileListener observer : lstObservers) {
            try {
                observer.notifyOnChatMediaFileProgress(d, progress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
