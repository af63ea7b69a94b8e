/*
 * Gson fills this from a reply's "Notifications" array; the list stays null when that key is
 * absent.
 */
package com.selnenia.kabbani.Notifications.mockObjects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationResponse {
    @SerializedName("Notifications")
    private List<Notifications> notifications;

    public List<Notifications> getNotifications() {
        return notifications;
    }
}
