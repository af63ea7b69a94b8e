package com.lib.selnenia.filedownloader;

/**
 * This exception is thrown if the download ID does not get found in the association map
 */
class ExceptionDownloadIdNotRecognized extends Exception
{

    private String downloadID;

    public ExceptionDownloadIdNotRecognized(String downloadID)
    {
        // The ID is part of the message text; a null ID shows as "null".
        super("Download ID not recognized :: " + downloadID);
        this.downloadID = downloadID;
    }
}
