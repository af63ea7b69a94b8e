/*
 * Turns each incoming push message into a posted system notification and gives fixed answers to
 * the push library's configuration queries through IOC. onCreateNotification parses the JSON data
 * payload and broadcasts its Type. For chat room join, leave or removal it also starts ApisChat to
 * reload all groups. Except for removal and leave, it creates the channel, lets buildPendingIntent
 * fill the tap intent, picks a downloaded picture or the launcher icon, and posts the
 * notification.
 */
package com.selnenia.kabbani.push_notification_implementation;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.selnenia.core.common_resources.BaseActivity;
import com.selnenia.core.common_resources.BaseApplication;
import com.selnenia.kabbani.ApplicationContext;
import com.selnenia.kabbani.MainPage.MainPageActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.chat.ApisChat;
import com.selnenia.kabbani.chat.ChatApisModels;
import com.lib.apps2you.push_notification.IOC;
import com.lib.apps2you.push_notification.VersionControlType;
import com.lib.apps2you.push_notification.response.Data;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class KabbaniPushNotification implements IOC {

    /**
     * KEY_TYPE and KEY_VALUE serve both as the JSON payload keys and as the tap intent's extra
     * names, the same Type and Value extras that RedirectionManager.handleLink reads.
     */
    public static final String KEY_TITLE = "title";
    public static final String KEY_TYPE = "Type";
    public static final String KEY_VALUE = "Value";

    public static final String TYPE_GENERAL = "1";
    public static final String TYPE_CLAIM = "2";
    private static KabbaniPushNotification instance;

    public static KabbaniPushNotification getInstance() {
        if (instance == null) {
            instance = new KabbaniPushNotification();
        }
        return instance;
    }

    @Override
    public void onCreateNotification(Intent mnotificationIntent, Data data) {
        System.out.println("PushNotification >>>> 0");
        // Starts empty so that a failed parse matches neither chat check; for example, a payload
        // without Type throws, type stays empty and the notification is still posted.
        String type = "";
        try {
            JSONObject jsonObject = new JSONObject(data.getDataPayload());
            // If Type parses but Value is missing, getString throws after type is set, so the chat
            // checks still run but no broadcast is sent.
            type = jsonObject.getString("Type");
            // The broadcast action is the Type text itself, with Value carried as the GUID extra.
            ApplicationContext.getContext().sendBroadcast(new Intent(type).putExtra("GUID", jsonObject.getString("Value")));

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }
        // The comparisons ignore case; room membership changes make ApisChat reload the group
        // list.
        if (type.equalsIgnoreCase("CHAT_ROOM_JOINED") || type.equalsIgnoreCase("CHAT_ROOM_LEFT") || type.equalsIgnoreCase("CHAT_REMOVED")) {
            Intent intentPost = new Intent(ApplicationContext.getContext(), ApisChat.class);
            intentPost.setAction("action.GetAll_GROUP");
            intentPost.putExtra("data_sent", new ChatApisModels().getObjectRoomGetAll());
            intentPost.putExtra("HIT_TYPE", 1);
            ApplicationContext.getContext().startService(intentPost);
        }
        // Removal and leave events stop here with no visible notification, while CHAT_ROOM_JOINED
        // both reloads groups and is shown.
        if (type.equalsIgnoreCase("CHAT_REMOVED") || type.equalsIgnoreCase("CHAT_ROOM_LEFT")) {

        } else {
            String CHANNEL_ID = ApplicationContext.getInstance().getString(R.string.app_name);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(ApplicationContext.getContext(), CHANNEL_ID);
            NotificationChannel channel;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                channel = new NotificationChannel(CHANNEL_ID,
                        CHANNEL_ID,
                        importance);
                builder.setChannelId(CHANNEL_ID);
                ((NotificationManager) ApplicationContext.getInstance().getSystemService(Context.NOTIFICATION_SERVICE))
                        .createNotificationChannel(channel);
            }

            // Casting the millisecond time to int keeps its low 32 bits; the value serves as both
            // request code and notify ID, so distinct values give separate notifications and
            // separate PendingIntents.
            int notificationID = (int) System.currentTimeMillis();

            // Must run before PendingIntent.getActivity, because it writes the extras, target
            // activity and flags into mnotificationIntent in place.
            buildPendingIntent(mnotificationIntent, data);

            // FLAG_IMMUTABLE states the mutability newer Android versions require;
            // FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent.
            PendingIntent pIntent = PendingIntent.getActivity(ApplicationContext.getContext(), notificationID, mnotificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            String imageUrl = data.getNotification() != null ? data.getNotification().getImage() : null;

            Bitmap bitmap = null;
            // A null or empty URL, including when there is no notification part, uses the launcher
            // icon; a failed download returns null, so no big picture style is set.
            if (TextUtils.isEmpty(imageUrl)) {
                bitmap = BitmapFactory.decodeResource(ApplicationContext.getContext().getResources(), R.mipmap.ic_launcher_round);
            } else {
                bitmap = downloadBitmap(imageUrl);
            }

            builder.setContentTitle(data.getNotification() != null ? data.getNotification().getTitle() : null);
            builder.setContentText(data.getNotification() != null ? data.getNotification().getBody() : null);
            builder.setSmallIcon(R.mipmap.ic_launcher_round);
            if (bitmap != null) {
                builder.setStyle(new NotificationCompat.BigPictureStyle()
                        .bigPicture(bitmap)
                        .bigLargeIcon(null));
            }
            builder.setContentIntent(pIntent);
            builder.setTicker(data.getNotification() != null ? data.getNotification().getBody() : null);
            Notification notification = builder.build();
            // These defaults and LED fields are set on the built Notification; on Android O and
            // later, sound and lights come from the channel instead.
            notification.defaults |= Notification.DEFAULT_LIGHTS;
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.ledARGB = 0xff00ff00;
            notification.ledOnMS = 300;
            notification.ledOffMS = 1000;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
            NotificationManager mNotifyMgr = (NotificationManager) ApplicationContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            mNotifyMgr.notify(notificationID, notification);
        }
    }

    /**
     * Opens a URL connection and decodes the response body into a Bitmap; any exception is logged
     * and yields null, and decodeStream itself returns null for undecodable data.
     */
    private Bitmap downloadBitmap(final String pictureUrl) {
        Bitmap bitmap = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(pictureUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            // The inner finally closes the stream even if decoding throws; the outer finally
            // disconnects on every path, including the return below.
            try {
                bitmap = BitmapFactory.decodeStream(input);
            } finally {
                input.close();
            }
            return bitmap;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    private void setUpCustomView() {
    }

    /**
     * The two try blocks are independent, so a missing notification part, which makes the title
     * lookup throw, still lets the payload be handled.
     */
    @Override
    public void buildPendingIntent(Intent notificationIntent, Data data) {
        try {
            notificationIntent.putExtra(KEY_TITLE,
                    data.getNotification().getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The payload is parsed twice; if Type or Value is missing, getString throws before
            // any extra is added, so the intent gets neither the extras nor the MainPageActivity
            // target.
            if (data.getDataPayload() != null) {
                final String type = new JSONObject(data.getDataPayload()).getString(KEY_TYPE);
                final String value = new JSONObject(data.getDataPayload()).getString(KEY_VALUE);
                notificationIntent.putExtra(KEY_VALUE, value);
                notificationIntent.putExtra(KEY_TYPE, type);
                notificationIntent.setClass(ApplicationContext.getContext(),
                        MainPageActivity.class);
                // setFlags replaces any existing flags; SINGLE_TOP with CLEAR_TOP reuses a running
                // MainPageActivity and clears activities above it instead of starting another.
                notificationIntent
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * getVersionName reads from the application instance and ignores its Context, so the activity
     * passed here does not change the result.
     */
    @Override
    public String getApplicationVersion() {
        return getVersionName(BaseActivity.getCurrentActivity());
    }

    @Override
    public VersionControlType getVersionControlType() {
        return VersionControlType.ALL_ACTIVITIES;
    }

    @Override
    public String getCountryCode() {
        return "";
    }

    @Override
    public boolean enableZone() {
        return false;
    }

    @Override
    public boolean enableFormURL() {
        return false;
    }

    @Override
    public double getLongitude() {
        return 0;
    }

    @Override
    public double getLatitude() {
        return 0;
    }

    @Override
    public boolean enablePushHandlingOnLaunchActivity() {
        return false;
    }

    /**
     * Returns the versionName of this app's own package, or a single space when the package lookup
     * fails.
     */
    public String getVersionName(Context context) {
        PackageInfo pinfo = null;
        try {
            pinfo = BaseApplication.getInstance().getPackageManager()
                    .getPackageInfo(BaseApplication.getInstance().getPackageName(),
                            0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
        if (pinfo != null) {
            return pinfo.versionName;
        }
        return " ";

    }
}
