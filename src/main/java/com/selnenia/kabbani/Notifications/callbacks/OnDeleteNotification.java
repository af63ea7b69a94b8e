/*
 * Callback reporting whether deleting a notification succeeded or failed with an exception.
 */
package com.selnenia.kabbani.Notifications.callbacks;

public interface OnDeleteNotification {
    void onDeleteNotificationSuccess();

    void onDeleteNotificationFail(Exception e);
}
