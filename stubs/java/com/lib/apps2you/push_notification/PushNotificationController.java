// Stand-in for the maker's com.lib.apps2you.push_notification library (no push service): settings are kept locally in SharedPreferences.
package com.lib.apps2you.push_notification;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.lib.apps2you.push_notification.api.listener.ResponseListener;
import com.lib.apps2you.push_notification.api.model.ApiResponse;
import com.lib.apps2you.push_notification.exception.PushException;
import com.lib.apps2you.push_notification.get_settings.SettingDetail;
import com.lib.apps2you.push_notification.get_settings.SettingHeader;

import java.util.ArrayList;
import java.util.UUID;

public class PushNotificationController {
    static final String PREFS = "push_notification_settings";
    private static PushNotificationController instance;

    private Context context;
    private PushNotificationReceiver receiver;
    private IOC ioc;

    public static synchronized PushNotificationController getInstance() {
        if (instance == null)
            instance = new PushNotificationController();
        return instance;
    }

    /** Keeps the app's receiver and notification builder for pushes; returns the listener the application registers. */
    public Application.ActivityLifecycleCallbacks init(PushNotificationReceiver receiver, DefaultCheckVersionListener versionListener, IOC ioc, ProceedToApp proceedToApp) {
        this.receiver = receiver;
        this.ioc = ioc;
        if (versionListener != null)
            context = versionListener.getContext();
        return new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) {
                if (context == null)
                    context = a.getApplicationContext();
            }

            public void onActivityStarted(Activity a) {
            }

            public void onActivityResumed(Activity a) {
            }

            public void onActivityPaused(Activity a) {
            }

            public void onActivityStopped(Activity a) {
            }

            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            public void onActivityDestroyed(Activity a) {
            }
        };
    }

    /**
     * What the library's messaging service does with a push that arrives (there is no push service
     * here, so a caller hands it over): the app's receiver hears of it, then the app's IOC builds
     * and posts the notification.
     */
    public void onMessageReceived(com.lib.apps2you.push_notification.response.Data data) {
        if (receiver != null)
            receiver.onPushNotificationReceived(new Intent().putExtra("DataPayload", data.getDataPayload()));
        if (ioc != null)
            ioc.onCreateNotification(new Intent(), data);
    }

    /** No requests are made, so the customizer is not called. */
    public void setApiRequestCustomizer(ApiRequestCustomizer apiRequestCustomizer) {
    }

    /** There is no push service to register with, so this does nothing. */
    public void forceRegisterPush() {
    }

    /** An id for this installation, made once and kept. */
    public String getAppGuid() {
        if (context == null)
            return null;
        SharedPreferences prefs = prefs(context);
        String guid = prefs.getString("app_guid", null);
        if (guid == null) {
            guid = UUID.randomUUID().toString();
            prefs.edit().putString("app_guid", guid).apply();
        }
        return guid;
    }

    public String getSubscriberID() {
        return null;
    }

    /** lang "2" gives Arabic names, anything else English. Values are read from local storage. */
    public void getRegistrationSettings(Activity activity, String lang, final ResponseListener<ApiResponse<ArrayList<SettingHeader>>> listener) throws PushException {
        if (activity == null)
            throw new PushException("No activity");
        SharedPreferences prefs = prefs(activity);
        boolean ar = "2".equals(lang);
        ArrayList<SettingDetail> details = new ArrayList<>();
        String[][] rows = {{"NEWS", "News", "\u0627\u0644\u0623\u062e\u0628\u0627\u0631"},
                {"EVENTS", "Events", "\u0627\u0644\u0641\u0639\u0627\u0644\u064a\u0627\u062a"},
                {"CHAT", "Chat", "\u0627\u0644\u0645\u062d\u0627\u062f\u062b\u0627\u062a"}};
        for (String[] row : rows)
            details.add(new SettingDetail(row[0], ar ? row[2] : row[1], prefs.getInt(row[0], 1)));
        final ArrayList<SettingHeader> headers = new ArrayList<>();
        headers.add(new SettingHeader("ALL", ar ? "\u0643\u0644 \u0627\u0644\u0625\u0634\u0639\u0627\u0631\u0627\u062a" : "All notifications",
                prefs.getInt("ALL", 1), true, true, 0, details));
        new Handler(Looper.getMainLooper()).post(() -> listener.Success(new ApiResponse<>(headers)));
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
