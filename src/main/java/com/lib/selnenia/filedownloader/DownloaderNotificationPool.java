package com.lib.selnenia.filedownloader;

/**
 * This class is user to add
 * pool resources for downloading
 */
public class DownloaderNotificationPool
{

    /**
     * layout id for downloader notification
     */
    protected int layoutID;

    /**
     * Progress bar id for the layout
     *
     * can be null if no progress bar is available
     */
    protected Integer progressBarID;

    /**
     * ID of the text view that is holding the tittle of the notification
     *
     * it can be null if there is no text view
     */
    protected Integer titleID;

    /**
     * The icon that will be used for the downloader notification
     */
    public int smallIcon;

    /**
     * Notification resource for the downloading notification
     *
     * @param layoutID layout id for downloader notification
     * @param progressBarID Progress bar id for the layout
     * @param titleID ID of the text view that is holding the tittle of the notification
     * @param smallIcon The icon that will be used for the downloader notification
     */
    public DownloaderNotificationPool(int layoutID, Integer progressBarID, Integer titleID, int smallIcon) {
        // layoutID and smallIcon are primitives and must always be given; the two Integer IDs may
        // be null to mean the layout has no progress bar or title view.
        this.layoutID = layoutID;
        this.progressBarID = progressBarID;
        this.titleID = titleID;
        this.smallIcon = smallIcon;
    }
}
