package com.lib.selnenia.filedownloader;

import com.tonyodev.fetch.request.Request;

import java.util.HashMap;

/**
 * Holds one queued download; the downloader fills in request, download ID, progress and error as
 * the download runs, so callers only read them.
 */
public class DownloadFileInfo
{

    /**
     * http url of the file
     */
    private String url;

    /**
     * Local path to the file
     */
    private String localFilePath;

    /**
     * name of the local file
     */
    private String fileName;

    /**
     * Name shown on download notifications
     */
    private String displayName;

    /**
     * holds the FETCH request object
     * when the download starts, null if
     * it has not yet started
     */
    private Request request = null;

    /**
     * Holds the fetch download ID
     */
    private String downloadID;

    /**
     * Progress of the download
     */
    private int progress;

    /**
     * Holds the error enum
     * When and if errors occur during downloading
     */
    private FileDownloader.ERROR error = null;

    /**
     * user addable tags
     */
    private HashMap<String, Object> tags = new HashMap<String, Object>();

    /**
     * ID of the download notification
     */
    protected Integer notificationID;

    /**
     * creates an instance of the DownloadFileInfo class that can be added to the download queue
     *
     * @param url           url of the file
     * @param localFilePath Local path to the file
     * @param fileName      name of the local file
     * @param displayName   Name shown on download notifications
     */
    public DownloadFileInfo(String url, String localFilePath, String fileName, String displayName)
    {
        // Request and error start null and progress starts at 0 until the download begins;
        // notificationID is left null here.
        this.url = url;
        this.localFilePath = localFilePath;
        this.fileName = fileName;
        this.displayName = displayName;
    }

    /**
     *
     * @return the url of the file
     */
    public String getUrl() {
        return url;
    }

    /**
     *
     * @return the local file path
     */
    public String getLocalFilePath() {
        return localFilePath;
    }

    /**
     *
     * @return the file name that is on the device
     */
    public String getFileName() {
        return fileName;
    }

    /**
     *
     * @return the FETCH request associated with the file
     */
    public Request getRequest() {
        return request;
    }

    /**
     *
     * @return the ID that fetch generated for the file
     */
    public String getDownloadID() {
        return downloadID;
    }

    /**
     *
     *
     * @return the error if any of the file
     * if the download is still in queue or is downloading, this function will return null
     */
    public FileDownloader.ERROR getError() {
        return error;
    }

    /**
     *
     *
     * @return the progress of the file being downloaded
     */
    public int getProgress() {
        return progress;
    }

    /**
     *
     * @param request the FETCH request to associate with the current file info
     */
    protected void setRequest(Request request) {
        // Setters are protected so only classes in this package, or subclasses, change the
        // download state.
        this.request = request;
    }

    /**
     *
     * @param downloadID the download ID that fetch assigned to the file info
     */
    protected void setDownloadId(String downloadID) {
        this.downloadID = downloadID;
    }

    /**
     *
     * @param progress the progress of the downloading
     */
    protected void setProgress(int progress) {
        // No range check is done here; the value is stored exactly as given.
        this.progress = progress;
    }

    /**
     *
     * @param error sets the error of the download
     */
    protected void setError(FileDownloader.ERROR error) {
        this.error = error;
    }

    /**
     * add a tag to the file info
     * @param key tag key
     * @param value tag value
     */
    public void addTag(String key , Object value)
    {
        // Putting an existing key replaces its earlier value; HashMap also accepts a null key and
        // null values.
        tags.put(key, value);
    }

    /**
     * removes a key from the tags
     *
     * NOTE :: use with extreme caution
     * @param key tag key
     */
    public void removeTag(String key)
    {
        // Removing a key that is absent does nothing.
        tags.remove(key);
    }

    /**
     * gets the value of a tag based on the tag key
     *
     * @param key tag key
     * @return the value of the tag if it exists,, null if it doesnt
     */
    public Object getTag(String key)
    {
        // Null comes back both for a missing key and for a key stored with a null value.
        return tags.get(key);
    }

    /**
     *
     * @return The name that will be shown on the download notification
     */
    public String getDisplayName() {
        return displayName;
    }
}
