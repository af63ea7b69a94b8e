// Stand-in for the maker's com.lib.apps2you.push_notification library (no push service): receiver of incoming pushes.
package com.lib.apps2you.push_notification;

import android.content.Intent;

public interface PushNotificationReceiver {
    void onPushNotificationReceived(Intent receivedIntent);
}
