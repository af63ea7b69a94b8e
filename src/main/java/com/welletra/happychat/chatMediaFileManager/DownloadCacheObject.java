/*
 * Keeps two maps keyed by download URL, one from URL to saved file path and one from URL to
 * download id. Each change calls notifyOnChange from the SharedPreferrencesObject base class.
 */
package com.welletra.happychat.chatMediaFileManager;

import com.example.sharedpreferrencescache.SharedPreferrencesObject;

import java.util.HashMap;

public class DownloadCacheObject extends SharedPreferrencesObject {

    private HashMap<String,String> hmDownloads = new HashMap<>();
    private HashMap<String,Long> hmDownloadIds = new HashMap<>();

    public void addUrl(String url,long downloadId){
        // An empty path marks a download as started but not finished. Adding the same URL again
        // resets its path and replaces its id.
        hmDownloads.put(url,"");
        hmDownloadIds.put(url,downloadId);
        notifyOnChange();
    }
    public long getDownloadID(String url){
        return hmDownloadIds.get(url);
    }

    public void setLocalFile(String url,String LocalFile){
        hmDownloads.put(url,LocalFile);
        notifyOnChange();
    }
    public String getLocalPath(String url){
       String localPath= hmDownloads.get(url);
       // Unknown URLs and empty paths both give null, so hasLocalPath is true only after
       // setLocalFile stores a non-empty path.
       if(localPath==null||localPath.equalsIgnoreCase(""))
           return null;
       else {
           return localPath;
       }
    }
    public boolean hasLocalPath(String url){
      return  getLocalPath(url)!=null;
    }

}
