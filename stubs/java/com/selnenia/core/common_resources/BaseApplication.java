// Stand-in for the maker's com.selnenia.core.common_resources library: application base with an onPreCreate hook.
package com.selnenia.core.common_resources;

import android.app.Application;

public class BaseApplication extends Application {

    private static BaseApplication instance;

    public BaseApplication() {
        instance = this;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    /** Runs at the start of onCreate, before the subclass's own onCreate work. */
    protected void onPreCreate() {
    }

    public void registerForApplicationLifeCycleListener(ActivityLifecycleCallbacks callbacks) {
        if (callbacks != null)
            registerActivityLifecycleCallbacks(callbacks);
    }

    @Override
    public void onCreate() {
        onPreCreate();
        super.onCreate();
    }
}
