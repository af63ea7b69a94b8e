// Stand-in for com.tonyodev.fetch (Fetch 1.x downloader, refused by the registry): the state of one download.
package com.tonyodev.fetch.request;

public class RequestInfo {
    private final long id;
    private final int status, progress, error;
    /**
     * filePath is stored but has no getter in this stub; the library's RequestInfo also offers
     * getFilePath.
     */
    private final String url, filePath;
    private final long downloadedBytes, fileSize;

    public RequestInfo(long id, int status, String url, String filePath, int progress, long downloadedBytes, long fileSize, int error) {
        this.id = id;
        this.status = status;
        this.url = url;
        this.filePath = filePath;
        this.progress = progress;
        this.downloadedBytes = downloadedBytes;
        this.fileSize = fileSize;
        this.error = error;
    }

    public long getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public int getProgress() {
        return progress;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getError() {
        return error;
    }
}
