/*
 * Android service that holds the chat connection for as long as it is started or bound.
 * doBindService writes the credentials into XMPP's static fields, initializes Fresco and
 * PRDownloader, then binds and starts this service with the same values as intent extras.
 * onStartCommand copies the extras back into XMPP and connects through the shared XMPP instance,
 * using a handler made on the main thread. onDestroy disconnects that connection. The static
 * fields are shared process-wide: initializeChat fills context and PackageName, and cm is only set
 * once onStartCommand has run.
 */
package com.welletra.happychat.xmpp;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;

import com.welletra.happychat.chat.ChatPageActivity;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.facebook.drawee.backends.pipeline.Fresco;

public class XmppService extends Service {

    public static Application context;

    public static ConnectivityManager cm;
    public static String PackageName;
    /**
     * Created in onCreate, which runs on the main thread, so the handler given to XMPP posts work
     * to the UI thread.
     */
    Handler uiHandler;


    public static final String INTENT_SERVER = "SERVER";
    public static final String INTENT_USERNAME = "USERNAME";
    public static final String INTENT_PASSWORD = "PASSWORD";
    public static final String INTENT_PORT = "PORT";


    public static void initializeChat(Application application) {
        context = application;
        PackageName = context.getPackageName();
    }

    public static void doBindService(String userName, String password, String domainName, int port, Application application) {

        XMPP.serverAddress = domainName;
        XMPP.loginUser = userName;
        XMPP.passwordUser = password;
        XMPP.PORT = port;
        Fresco.initialize(application);
        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                .setDatabaseEnabled(true)
                .build();
        PRDownloader.initialize(application, config);
        Intent i = new Intent(application, XmppService.class)
                .putExtra(INTENT_SERVER, domainName)
                .putExtra(INTENT_USERNAME, userName)
                .putExtra(INTENT_PASSWORD, password)
                .putExtra(INTENT_PORT, port);
        // BIND_AUTO_CREATE creates the service if needed, but binding alone never calls
        // onStartCommand, where the connection is opened.
        application.bindService(i, ChatPageActivity.mConnection, Context.BIND_AUTO_CREATE);
        // Starting the service as well delivers the intent to onStartCommand and keeps the service
        // alive after clients unbind.
        application.startService(i);
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Each bind hands the client a new binder that wraps this service instance.
        return new LocalBinder<>(this);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        uiHandler = new Handler();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        XMPP.serverAddress = intent.getStringExtra(INTENT_SERVER);
        XMPP.loginUser = intent.getStringExtra(INTENT_USERNAME);
        XMPP.passwordUser = intent.getStringExtra(INTENT_PASSWORD);
        // If the extra is missing, the port falls back to 0.
        XMPP.PORT = intent.getIntExtra(INTENT_PORT, 0);

        cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        XMPP.getInstance(this, XMPP.serverAddress, XMPP.loginUser, XMPP.passwordUser, XMPP.PORT, uiHandler)
                .connect("onCreate");
        // START_NOT_STICKY keeps the system from recreating the service after killing it, so
        // onStartCommand never receives a null restart intent.
        return Service.START_NOT_STICKY;
    }


    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        XMPP.getInstance();
        // Disconnect only when a connection was created, for example when the service is destroyed
        // before any connect.
        if (XMPP.getXmppConnection() != null)
            XMPP.getXmppConnection().disconnect();
    }


    public static boolean isNetworkConnected() {
        // cm is assigned in onStartCommand, so this check needs the service to have been started
        // at least once.
        return (cm.getActiveNetworkInfo() != null);
    }

    /**
     * Strips the resource part ("/...") from a JID.
     */
    public static String parseBareAddress(String jid) {
        // Examples: "a@host/phone" returns "a@host", "a@host" is returned unchanged, "/phone"
        // returns an empty string, and null returns null.
        if (jid == null) {
            return null;
        }
        int index = jid.indexOf("/");
        String bareAddress = jid;
        if (index < 0) {
            return bareAddress;
        } else if (index == 0) {
            return "";
        } else {
            bareAddress = bareAddress.substring(0, index);
            return bareAddress;
        }
    }

}
