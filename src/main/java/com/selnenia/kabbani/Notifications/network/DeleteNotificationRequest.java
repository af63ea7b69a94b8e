/*
 * Request body for deleting a notification. Gson writes the two fields under the keys
 * NotificationGuid and UserID, and the plain getters and setters are its only behaviour.
 */
package com.selnenia.kabbani.Notifications.network;

import com.google.gson.annotations.SerializedName;

public class DeleteNotificationRequest {
    @SerializedName("NotificationGuid")
    private String notificationGuidl;

    @SerializedName("UserID")
    private String userId;

    public String getNotificationGuidl() {
        return notificationGuidl;
    }

    public void setNotificationGuidl(String notificationGuidl) {
        this.notificationGuidl = notificationGuidl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
