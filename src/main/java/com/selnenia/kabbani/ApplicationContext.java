/*
 * Sets up process-wide libraries when the app starts and ties the chat service's lifetime to
 * whether any of the app's screens are visible. The constructor publishes the instance statically.
 * attachBaseContext applies the chosen language, hands this application to XmppService and
 * registers this object with the process lifecycle. onPreCreate wires push notifications and the
 * HTTP controller, and onCreate starts crash reporting, debugging, downloads, preferences, image
 * loading, fonts and networking. On the process-level ON_STOP event, stopChat(true) unbinds and
 * stops the chat service. On ON_START, stopChat(false) asks the main page to reconnect.
 */
package com.selnenia.kabbani;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import com.akexorcist.localizationactivity.core.LocalizationApplicationDelegate;
import com.androidnetworking.AndroidNetworking;
import com.welletra.happychat.chat.ChatPageActivity;
import com.welletra.happychat.xmpp.XmppService;
import com.selnenia.core.common_resources.BaseApplication;
import com.selnenia.kabbani.MainPage.MainPageActivity;
import com.selnenia.kabbani.push_notification_implementation.DefaultPushNotificationReceiver;
import com.selnenia.kabbani.push_notification_implementation.KabbaniPushNotification;
import com.crashlytics.android.Crashlytics;
import com.example.sharedpreferrencescache.SharedPreferrencesObject;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.stetho.Stetho;
import com.ralvarel.selnenia.api_handler.HTTPController;
import com.lib.selnenia.filedownloader.FileDownloader;
import com.lib.apps2you.push_notification.ApiRequestCustomizer;
import com.lib.apps2you.push_notification.DefaultCheckVersionListener;
import com.lib.apps2you.push_notification.ProceedToApp;
import com.lib.apps2you.push_notification.PushNotificationController;
import com.lib.apps2you.push_notification.api.http_handler.RequestParams;

import io.fabric.sdk.android.Fabric;
import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

/**
 * Application context of the app
 */
public class ApplicationContext extends BaseApplication implements ProceedToApp, LifecycleObserver {

    /**
     * whether chat user1 is activated
     */
    public final static boolean isuser1 = true;
    public static Application instance;
    /**
     * variable used for changing the system default language to other language
     */
    LocalizationApplicationDelegate localizationDelegate = new LocalizationApplicationDelegate(this);

    public ApplicationContext() {
        // Set in the constructor, so getContext returns this object as soon as the application is
        // built, before attachBaseContext or onCreate run.
        instance = this;
    }

    /**
     * ProcessLifecycleOwner sends ON_STOP shortly after the last activity stops, so quick activity
     * switches do not tear down the chat.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        stopChat(true);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
        stopChat(false);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context through the delegate makes resources resolve in the language
        // the user picked rather than the system one.
        super.attachBaseContext(localizationDelegate.attachBaseContext(base));
        // Stores this application and its package name in XmppService's static fields before any
        // chat code runs.
        XmppService.initializeChat(this);
        // MultiDex must be installed here, before onCreate, so classes from secondary dex files
        // can be loaded on older Android versions.
        MultiDex.install(this);
        // Without this registration the two annotated lifecycle methods are never called and the
        // chat service keeps running in the background.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the chosen locale after a system configuration change, such as rotation or a
        // device language switch.
        localizationDelegate.onConfigurationChanged(this);
    }

    @Override
    protected void onPreCreate() {
        registerForApplicationLifeCycleListener(

                PushNotificationController.getInstance().init(
                        new DefaultPushNotificationReceiver(),
                        new DefaultCheckVersionListener(this),
                        KabbaniPushNotification.getInstance(),
                        this));

        // The customizer runs for every push-notification API call and adds two fields to the
        // internal parameters before the default handling.
        PushNotificationController.getInstance().setApiRequestCustomizer(new ApiRequestCustomizer() {
            @Override
            public void onAllAPIs(RequestParams internalRequestParams, RequestParams requestParams) {

                // The user ID is sent under the key phoneNumber.
                internalRequestParams.add("phoneNumber", GlobalMethods.getUserID());
                internalRequestParams.add("AppVersion", GlobalMethods.getVersionNumber());
                super.onAllAPIs(internalRequestParams, requestParams);
            }
        });

        HTTPController.getInstance().init(this);
    }

    public static Application getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Fabric.with(this, new Crashlytics());

        Stetho.initializeWithDefaults(this);
        FileDownloader.init(this, null);
        SharedPreferrencesObject.init(this);
        Fresco.initialize(this);
        initCalligraphy();
        AndroidNetworking.initialize(this);

    }

    public void initCalligraphy() {
        // Installs a ViewPump interceptor so inflated text views use the default font from
        // font_path_default, unless a view sets the fontPath attribute.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath(getString(R.string.font_path_default))
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
    }

    /**
     * true means the app went to the background, so the chat service is released. false means it
     * came back, so the connection is rebuilt through MainPageActivity.
     */
    void stopChat(boolean x) {
        if (x) {
            // The binding doBindService made would keep the service, and so the connection, alive.
            if (ChatPageActivity.mBounded)
                unbindService(ChatPageActivity.mConnection);
            // Clearing the flag keeps a later background event from unbinding a connection that is
            // no longer registered, which unbindService rejects.
            ChatPageActivity.mBounded = false;
            stopService(new Intent(this, XmppService.class));
        } else
            MainPageActivity.connectToXmpp();

    }

    @Override
    public Context getApplicationContext() {
        // Callers get the application context wrapped by the localization delegate, so it also
        // reports the chosen language.
        return localizationDelegate.getApplicationContext(super.getApplicationContext());
    }

    @Override
    public void proceedToApp() {

    }

    /**
     * Initialization of chat connection
     *
     * @param username   is a User's server username
     * @param password   is the user's server password
     * @param domainName is the xmpp domain name by which the user's account has been created
     */
    public static void InitializeChatConnection(String username, String password, String domainName) {
        // 5222 is the standard XMPP client port.
        XmppService.doBindService(username, password, domainName, 5222, getContext());
    }

}
