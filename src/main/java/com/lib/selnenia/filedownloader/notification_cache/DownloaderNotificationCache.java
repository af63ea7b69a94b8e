/*
 * Lazily created single shared instance that fronts one list of notification ids. The first
 * getInstance call builds it and loads the stored list through the cache object's load method.
 * Every public method delegates to that one cache object, so adds, removals and dismissals all act
 * on the same list.
 */
package com.lib.selnenia.filedownloader.notification_cache;

import android.app.Application;

import java.util.ArrayList;

public class DownloaderNotificationCache {
    private static DownloaderNotificationCache mInstance = null;
    private DownloaderNotificationCacheObject mObject = new DownloaderNotificationCacheObject();
    private Application application;

    private DownloaderNotificationCache(Application application) {
        this.application = application;
        mObject.load(application);
    }

    /**
     * Later calls return the first instance even when passed a different Application.
     */
    public static DownloaderNotificationCache getInstance(Application application) {
        if (mInstance == null) {
            mInstance = new DownloaderNotificationCache(application);
        }
        return mInstance;
    }

    public void addNotification(int nKey) {
        mObject.addNotification(nKey);
    }

    public void removeNotification(int nKey) {
        mObject.removeNotification(nKey);
    }

    public ArrayList<Integer> getAll() {
        return mObject.getAll();
    }

    /**
     * Cancels each listed notification using the Application kept from construction, then empties
     * the list.
     */
    public void dismissAllNotifications() {
        mObject.dismissAllNotifications(application);
    }
}
