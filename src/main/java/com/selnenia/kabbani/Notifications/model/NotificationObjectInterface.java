/*
 * Read-only contract for a notification: title, message, date, read flag, payload, image URL and
 * ID.
 */
package com.selnenia.kabbani.Notifications.model;

public interface NotificationObjectInterface
{
    String getTitle();

    String getMessage();

    long getDate();

    boolean isRead();

    String getDataPayload();

    String getImageUrl();

    String getID();

}
