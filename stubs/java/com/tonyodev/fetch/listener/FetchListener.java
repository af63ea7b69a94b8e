// Stand-in for com.tonyodev.fetch (Fetch 1.x downloader, refused by the registry): download status callback.
package com.tonyodev.fetch.listener;

public interface FetchListener {
    void onUpdate(long id, int status, int progress, long downloadedBytes, long fileSize, int error);
}
