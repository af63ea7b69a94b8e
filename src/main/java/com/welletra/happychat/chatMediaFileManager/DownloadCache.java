/*
 * Lazily created single access point for the download records. Each method passes straight through
 * to one DownloadCacheObject, which is loaded when the instance is first built.
 */
package com.welletra.happychat.chatMediaFileManager;

import com.welletra.happychat.xmpp.XmppService;

public class DownloadCache {


    private static DownloadCache instance;

    private DownloadCache() {
        // load receives XmppService.context as it is at the first getInstance call, and the cast
        // shows that load returns the object the cache uses from then on.
        downloadCacheObject = (DownloadCacheObject)  new DownloadCacheObject().load(XmppService.context);
    }

    public static DownloadCache getInstance() {
        if (instance == null)
            instance = new DownloadCache();

        return instance;
    }

    private DownloadCacheObject downloadCacheObject;

    public void addUrl(String url,long downloadId){
        downloadCacheObject.addUrl(url,downloadId);
    }
    public void setLocalFile(String url,String LocalFile){
        downloadCacheObject.setLocalFile(url,LocalFile);
    }
    public String getLocalPath(String url){
      return downloadCacheObject.getLocalPath(url);
    }
    public long getDownloadID(String url){
      return downloadCacheObject.getDownloadID(url);
    }
    public boolean hasLocalPath(String url){
       return downloadCacheObject.hasLocalPath(url);
    }


}
