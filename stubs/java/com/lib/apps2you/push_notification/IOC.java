// Stand-in for the maker's com.lib.apps2you.push_notification library (no push service): the app's notification builder and configuration answers.
package com.lib.apps2you.push_notification;

import android.content.Intent;

import com.lib.apps2you.push_notification.response.Data;

public interface IOC {
    void onCreateNotification(Intent notificationIntent, Data data);

    void buildPendingIntent(Intent notificationIntent, Data data);

    String getApplicationVersion();

    VersionControlType getVersionControlType();

    String getCountryCode();

    boolean enableZone();

    boolean enableFormURL();

    double getLongitude();

    double getLatitude();

    boolean enablePushHandlingOnLaunchActivity();
}
