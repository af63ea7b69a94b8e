package com.selnenia.kabbani.chat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.selnenia.kabbani.ApplicationContext;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.chat.activities.ChatActivity;

public class PushUtility {

    public static void sendInternalPush(Context context, String myGUID, String userJID, String userNickName, String password, String message, boolean isGroup, String friendStatus, int isMuted) {
        Intent intent = new Intent();

        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The cast keeps the low 32 bits of the time. This value is both the PendingIntent request
        // code and the notification id, so each push gets its own entry and its own extras. Two
        // pushes in the same millisecond share them.
        int requestID = (int) System.currentTimeMillis(); //unique requestID to differentiate between various notification with same NotifId
        // The app name is both the channel id and its visible name. Renaming the app string
        // creates a new channel on API 26+.
        String CHANNEL_ID = ApplicationContext.getInstance().getString(R.string.app_name);
        NotificationCompat.Builder mBuilder = null;
        Notification mNotification;
        mBuilder = new NotificationCompat.Builder(ApplicationContext.getContext(), CHANNEL_ID);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // Creating a channel that already exists does not change its importance, so edits here
            // do not reach existing installs.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,CHANNEL_ID, importance);

            mBuilder.setChannelId(CHANNEL_ID);

            NotificationManager notificationChannel = (NotificationManager) ApplicationContext.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationChannel.createNotificationChannel(channel);
        }


        intent.setClass(context, ChatActivity.class)
                .putExtra("USER_JID", userJID)
                .putExtra("IS_GROUP", isGroup)
                .putExtra("USER_GUID", myGUID)
                .putExtra("PASSWORD", password)
                .putExtra("USERNAME", userNickName)
                .putExtra("FRIEND_STATUS", friendStatus);



        PendingIntent pIntent = PendingIntent.getActivity(context, requestID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ic_launcher);


        mBuilder.setContentTitle(userNickName);
        mBuilder.setContentText(message);
        mBuilder.setLargeIcon(icon);
        mBuilder.setContentIntent(pIntent);
        mBuilder.setTicker(message);
        mBuilder.setSmallIcon(R.drawable.ic_notifications);

        mNotification = mBuilder.build();
        // On API 26+ the channel decides sound, vibration and lights. These fields apply only on
        // older versions.
        mNotification.defaults |= Notification.DEFAULT_ALL;
        mNotification.ledARGB = Color.GREEN;
        mNotification.ledOnMS = 300; // <--- Set blink duration in milliseconds
        mNotification.ledOffMS = (int) 1e3; // <--- Set pause duration between blinks in milliseconds
        mNotification.flags |= Notification.FLAG_SHOW_LIGHTS; // <--- Make sure you set the FLAG_SHOW_LIGHTS flag
        mNotification.flags |= Notification.FLAG_AUTO_CANCEL; // remove the notification when the user taps it
        // set the request id to differenciate between notifications with same id
        notificationManager.notify(myGUID,requestID, mNotification);

    }
}
