/*
 * Callback that receives the fetched NotificationResponse on success, or the exception on failure.
 */
package com.selnenia.kabbani.Notifications.callbacks;

import com.selnenia.kabbani.Notifications.mockObjects.NotificationResponse;

public interface OnGetNotifications {
    void onGetNotificationsSuccess(NotificationResponse data);

    void onGetNotificationsFailure(Exception e);
}
