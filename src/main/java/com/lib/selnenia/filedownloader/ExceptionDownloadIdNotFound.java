package com.lib.selnenia.filedownloader;

/**
 * this exception is thrown when a download id doesnt have a download file info associated with it
 */
class ExceptionDownloadIdNotFound extends Exception {

    private String downloadID;

    public ExceptionDownloadIdNotFound(String downloadID)
    {
        // A null ID appears as "null" in the message, since string concatenation converts it.
        super("Download ID not found :: " + downloadID);
        this.downloadID = downloadID;
    }
}
