// Stand-in for the maker's com.lib.apps2you.push_notification library (no push service): stores a changed setting locally.
package com.lib.apps2you.push_notification.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lib.apps2you.push_notification.api.listener.ResponseListener;

public class PushProxy {
    public static void updateRegistrationSettings(Context context, String registrationSettingID, String value, final ResponseListener<String> listener) {
        int v;
        try {
            v = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            listener.failure("Bad value: " + value);
            return;
        }
        context.getSharedPreferences("push_notification_settings", Context.MODE_PRIVATE).edit()
                .putInt(registrationSettingID, v).apply();
        new Handler(Looper.getMainLooper()).post(() -> listener.Success(value));
    }
}
