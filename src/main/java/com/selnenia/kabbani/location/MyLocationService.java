/*
 * Runs as a started Android service that gets device location and broadcasts it within the app.
 * startGettingLocation puts the provider choices, the one-shot or repeating mode and the interval
 * into an intent, keeps it in a static field and starts the service. onStartCommand copies these
 * extras into fields and calls launchGPS, which registers the network and GPS listeners that are
 * both wanted and enabled, then broadcasts any last known fix. Each later fix goes through
 * sendLocation as an "ACTION_GPS_LOCATION" broadcast limited to this package, with the Location
 * under LAST_LOCATION. In one-shot mode the first fix stops the service, and onDestroy cancels the
 * notification and unregisters both listeners.
 */
package com.selnenia.kabbani.location;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import com.selnenia.kabbani.ApplicationContext;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.chat.activities.SearchActivity;

public class MyLocationService extends Service {
    public static final boolean isTesting = false;
    public static final String ACTION_GETTING_LOCATION = "ACTION_GETTING_LOCATION";


    /**
     * startForeground and the cancel call in onDestroy both use this ID, so they act on the same
     * notification.
     */
    public static int NOTIFICATION_ID = 3216;


    private static final String SET_BUS_LOCATION = "SetBusLocation";
    private static final String TAG = "MyLocationService";
    private static final String VIA_GPS = "VIA_GPS";
    private static final String VIA_NETWORK = "VIA_NETWORK";
    private static final String FREQUENTLY = "frequently";
    private static final String INTERVAL = "Interval";
    public static final String LAST_LOCATION = "LAST_LOCATION";
    /**
     * This is the minimum distance in metres that requestLocationUpdates needs between updates.
     */
    private static final float LOCATION_DISTANCE = 1f;
    /**
     * This is the minimum time in milliseconds passed to requestLocationUpdates. Each start
     * command with an intent replaces the default of 1000.
     */
    private int LOCATION_INTERVAL = 1000;
    private boolean viaGPS = true;
    private boolean viaNetwork = true;
    private boolean isFrequently = true;
    /**
     * This holds the intent from the last startGettingLocation call so stopGettingLocation can
     * reuse it.
     */
    private static Intent m_intent;

    public static void startGettingLocation(Context context, boolean viaGPS, boolean viaNetwork, boolean isFrequently, int interval) {

        Intent intent = new Intent(context, MyLocationService.class);
        // putExtra returns the same Intent, so m_intent and intent refer to one object.
        m_intent = intent.putExtra(VIA_GPS, viaGPS).putExtra(VIA_NETWORK, viaNetwork)
                .putExtra(FREQUENTLY, isFrequently).putExtra(INTERVAL, interval);

        context.startService(m_intent);


    }

    public static void stopGettingLocation(Context context) {

        // When no start has happened in this process, a new intent naming this class is used to
        // stop the service instead.
        if (m_intent != null)
            context.stopService(m_intent);
        else
            context.stopService(new Intent(context, MyLocationService.class));

    }


    LocationManager locationManager;

    /**
     * No permission check is made here. A SecurityException would fall into the catch below, and
     * the method would return whatever l held at that point.
     */
    @SuppressLint("MissingPermission")
    Location launchGPS() {

        // When both providers run, the GPS lookup overwrites l, so the result is the GPS last
        // known fix, and it can be null even if the network one was not.
        Location l = null;

        final boolean VIA_NETWORK_ENABLE;
        final boolean VIA_GPS_ENABLE;


        boolean isAnyOneEnable;

        try {
            locationManager = (LocationManager) ApplicationContext.getContext().getSystemService(LOCATION_SERVICE);
            VIA_GPS_ENABLE = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            VIA_NETWORK_ENABLE = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // For example, with GPS wanted but switched off and the network provider wanted and
            // on, the result is true, so only the network branch runs.
            isAnyOneEnable = (VIA_GPS_ENABLE && viaGPS) || (VIA_NETWORK_ENABLE && viaNetwork);
            // With every requested provider off, the location settings screen opens and nothing is
            // registered.
            if (!isAnyOneEnable) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // A Service has no activity task, so starting an activity from here needs
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return l;
            }


            if (VIA_NETWORK_ENABLE && viaNetwork) {

                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                        LOCATION_INTERVAL,
                        LOCATION_DISTANCE, NetworklocationListener);


                Log.d("Network", "Network");
                if (locationManager != null) {
                    l = locationManager
                            .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    if (l != null) {
                        double latitude = l.getLatitude();
                        double longitude = l.getLongitude();
                        // The cached fix is broadcast at once, so receivers get a location before
                        // the first live update arrives.
                        ApplicationContext.getContext().sendBroadcast(new Intent("ACTION_GPS_LOCATION").setPackage(ApplicationContext.getContext().getPackageName()).putExtra(LAST_LOCATION, l));

                    }
                }
            }

            if (VIA_GPS_ENABLE && viaGPS) {

                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                        LOCATION_INTERVAL,
                        LOCATION_DISTANCE, GPSlocationListener);


                Log.d("GPS Enabled", "GPS Enabled");
                if (locationManager != null) {
                    l = locationManager
                            .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (l != null) {
                        double latitude = l.getLatitude();
                        double longitude = l.getLongitude();
                        ApplicationContext.getContext().sendBroadcast(new Intent("ACTION_GPS_LOCATION").setPackage(ApplicationContext.getContext().getPackageName()).putExtra(LAST_LOCATION, l));

                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return l;
    }

    /**
     * Each provider has its own listener object, and onDestroy removes each one separately.
     */
    LocationListener NetworklocationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            sendLocation(location);
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
        }

        @Override
        public void onProviderEnabled(String s) {
        }

        @Override
        public void onProviderDisabled(String s) {
        }
    };

    LocationListener GPSlocationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            sendLocation(location);

        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
        }

        @Override
        public void onProviderEnabled(String s) {
        }

        @Override
        public void onProviderDisabled(String s) {
        }
    };


    /**
     * Both branches send the same broadcast. In one-shot mode the service then tears itself down
     * after the first fix.
     */
    void sendLocation(Location location) {
        if (isFrequently) {
            ApplicationContext.getContext().sendBroadcast(new Intent("ACTION_GPS_LOCATION").setPackage(ApplicationContext.getContext().getPackageName()).putExtra(LAST_LOCATION, location));
        } else {
            ApplicationContext.getContext().sendBroadcast(new Intent("ACTION_GPS_LOCATION").setPackage(ApplicationContext.getContext().getPackageName()).putExtra(LAST_LOCATION, location));
            // Calling onDestroy directly removes the location updates and the notification at
            // once, instead of waiting for the system to destroy the service after stopSelf.
            this.onDestroy();
            this.stopSelf();

        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "onStartCommand");

        // With START_STICKY the system can restart the service with a null intent. The fields then
        // keep their earlier values, and launchGPS is not called.
        if (intent != null) {
            viaGPS = intent.getBooleanExtra(VIA_GPS, true);
            viaNetwork = intent.getBooleanExtra(VIA_NETWORK, true);
            isFrequently = intent.getBooleanExtra(FREQUENTLY, true);
            // A missing extra gives 1. The value is used as-is in milliseconds, so
            // startGettingLocation(..., 5000) sets LOCATION_INTERVAL to 5000.
            int INTERVAL = intent.getIntExtra(this.INTERVAL, 1);
            LOCATION_INTERVAL = INTERVAL * 1;


            launchGPS();

        }
        super.onStartCommand(intent, flags, startId);
        //Transform every basic starting to a start_sticky, forcing the service to be always running
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        Log.e(TAG, "onCreate");

    }

    /**
     * The builder in startInForeground and the channel created for Android 8 and later both use
     * this ID, so the two must match.
     */
    String NOTIFICATION_CHANNEL_ID = "com.welletra.kabbani.locationID";
    String NOTIFICATION_CHANNEL_NAME = "com.welletra.kabbani.NDJ_LOCATION_SERVICE";
    String NOTIFICATION_CHANNEL_DESC = "Sending Location To kabbani Server";



    /**
     * Builds a notification without a channel ID, marks it ongoing and moves the service to the
     * foreground under NOTIFICATION_ID.
     */
    void createNotification() {
        Intent showTaskIntent = new Intent(getApplicationContext(), SearchActivity.class);
        // Tapping the notification opens SearchActivity with the ACTION_GETTING_LOCATION action.
        showTaskIntent.setAction(ACTION_GETTING_LOCATION);
        showTaskIntent.setFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
                | Intent.FLAG_ACTIVITY_NO_ANIMATION);

        PendingIntent contentIntent = PendingIntent.getActivity(
                this,
                0,
                showTaskIntent,
                0);

        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_logoblue);

        Notification notification = new NotificationCompat.Builder(this)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setTicker(getResources().getString(R.string.app_name))
                .setContentText("Tracking ...")
                .setSmallIcon(R.drawable.logowhite)
                .setLargeIcon(icon)
                .setContentIntent(contentIntent)
                .setOngoing(true).build();

        // FLAG_NO_CLEAR stops the user from dismissing the notification while tracking runs.
        notification.flags = notification.flags
                | Notification.FLAG_NO_CLEAR;
        startForeground(NOTIFICATION_ID, notification);

    }

    /**
     * Like createNotification, but the builder gets the channel ID, and on Android 8 and later the
     * channel is registered before startForeground.
     */
    private void startInForeground() {

        Intent showTaskIntent = new Intent(this, SearchActivity.class);
        showTaskIntent.setAction(ACTION_GETTING_LOCATION);
        showTaskIntent.setFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
                | Intent.FLAG_ACTIVITY_NO_ANIMATION);

        PendingIntent contentIntent = PendingIntent.getActivity(
                this,
                0,
                showTaskIntent,
                0);

        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                R.drawable.logoblue);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                        .setSmallIcon(R.drawable.logowhite)
                        .setLargeIcon(icon)
                        .setContentTitle(getResources().getString(R.string.app_name))
                        .setTicker(getResources().getString(R.string.app_name))
                        .setContentText("Tracking ...")
                        .setContentIntent(contentIntent);

        Notification notification = notificationBuilder.build();

        //Build the notification channel for Android 8 or higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(NOTIFICATION_CHANNEL_DESC);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
        }


        // Enable the service to run in foreground mode
        startForeground(NOTIFICATION_ID, notification);
    }


    @Override
    public void onDestroy() {

        Log.e(TAG, "onDestroy");
        super.onDestroy();
        NotificationManager mNM = (NotificationManager) this
                .getSystemService(NOTIFICATION_SERVICE);
        // This cancels the foreground notification posted under the shared ID.
        mNM.cancel(NOTIFICATION_ID);


        if (locationManager != null) {
            try {
                // If the app holds neither location permission, the method returns here without
                // calling removeUpdates.
                if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                ) {
                    return;
                }
                locationManager.removeUpdates(NetworklocationListener);
                locationManager.removeUpdates(GPSlocationListener);

            } catch (Exception ex) {
                // A failure while removing listeners is logged and ignored, so destruction still
                // completes.
                Log.i(TAG, "fail to remove location listener, ignore", ex);
            }
        }

    }





}
