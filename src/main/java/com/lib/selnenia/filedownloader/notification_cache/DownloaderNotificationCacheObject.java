/*
 * Keeps the ids of posted notifications as a list without duplicates, on top of a
 * shared-preferences object base class. Each change to the list is followed by a call to that base
 * class's notifyOnChange. Dismissing cancels every listed id with the system NotificationManager
 * and then swaps in an empty list.
 */
package com.lib.selnenia.filedownloader.notification_cache;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.example.sharedpreferrencescache.SharedPreferrencesObject;

import java.util.ArrayList;

public class DownloaderNotificationCacheObject extends SharedPreferrencesObject {

    private ArrayList<Integer> lstNotifications;

    public DownloaderNotificationCacheObject() {
        lstNotifications = new ArrayList<>();
    }

    public void addNotification(int nKey) {
        // A duplicate id is ignored, and no change is signalled for it.
        if (lstNotifications.contains(nKey)) {
            return;
        }

        lstNotifications.add(nKey);
        notifyOnChange();
    }

    public void removeNotification(int nKey) {
        // remove by value (notification id), not by list index
        lstNotifications.remove(Integer.valueOf(nKey));
        // notifyOnChange is called even when the id was not in the list.
        notifyOnChange();
    }

    public ArrayList<Integer> getAll() {
        // Returns the live list, so a caller's edits change it without any notifyOnChange call.
        return lstNotifications;
    }

    public void dismissAllNotifications(Application application) {
        for (int nKey : lstNotifications) {
            NotificationManager notificationManager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(nKey);
        }

        // A new list rather than clear(), so a list obtained earlier from getAll keeps its old
        // ids.
        lstNotifications = new ArrayList<>();

        notifyOnChange();
    }

}
