// Stand-in for the maker's com.selnenia.core.common_resources library: base activity that tracks the resumed activity.
package com.selnenia.core.common_resources;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class BaseActivity extends AppCompatActivity {

    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);

    /** The activity most recently created or resumed, or null once it is destroyed. */
    public static Activity getCurrentActivity() {
        return currentActivity.get();
    }

    /** Subclasses that start the app return true. */
    public boolean isLauncherActivity() {
        return false;
    }

    /** Language the screen asks the servers for; by default the locale's language code. */
    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = new WeakReference<Activity>(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentActivity = new WeakReference<Activity>(this);
    }

    @Override
    protected void onDestroy() {
        if (currentActivity.get() == this)
            currentActivity = new WeakReference<>(null);
        super.onDestroy();
    }
}
