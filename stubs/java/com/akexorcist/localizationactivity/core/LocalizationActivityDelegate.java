// Stand-in for com.akexorcist.localizationactivity (Localization Activity library, refused by the registry): activity side; setLanguage stores the language and recreates the activity.
package com.akexorcist.localizationactivity.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Records the stored locale in onCreate. onResume compares it with the stored locale and posts a
 * recreate when they differ. setLanguage does nothing for the current locale. For any other
 * locale, listeners are told before the locale is stored and the activity is recreated, then told
 * after. Listeners are iterated over copies, so a listener may add others meanwhile.
 */
public class LocalizationActivityDelegate {
    private final Activity activity;
    private final ArrayList<OnLocaleChangedListener> listeners = new ArrayList<>();
    private Locale createdWith;

    public LocalizationActivityDelegate(Activity activity) {
        this.activity = activity;
    }

    public void addOnLocaleChangedListener(OnLocaleChangedListener listener) {
        if (listener != null && !listeners.contains(listener))
            listeners.add(listener);
    }

    public void onCreate(Bundle savedInstanceState) {
        createdWith = LanguageSetting.getLanguage(activity);
    }

    /** Recreates the activity when the language was changed elsewhere while it was away. */
    public void onResume(final Context context) {
        if (createdWith != null && !createdWith.equals(LanguageSetting.getLanguage(context)))
            new Handler(Looper.getMainLooper()).post(activity::recreate);
    }

    public Context attachBaseContext(Context context) {
        return LanguageSetting.wrap(context);
    }

    public Context getApplicationContext(Context applicationContext) {
        return LanguageSetting.wrap(applicationContext);
    }

    public Resources getResources(Resources resources) {
        return LanguageSetting.apply(activity, resources);
    }

    public void setLanguage(Context context, String language) {
        setLanguage(context, new Locale(language));
    }

    public void setLanguage(Context context, Locale locale) {
        if (locale.equals(LanguageSetting.getLanguage(context)))
            return;
        for (OnLocaleChangedListener l : new ArrayList<>(listeners))
            l.onBeforeLocaleChanged();
        LanguageSetting.setLanguage(context, locale);
        createdWith = locale;
        activity.recreate();
        for (OnLocaleChangedListener l : new ArrayList<>(listeners))
            l.onAfterLocaleChanged();
    }

    /** Language used while none has been chosen. */
    public void setDefaultLanguage(String language) {
        LanguageSetting.defaultLanguage = new Locale(language);
    }

    public void setDefaultLanguage(Locale locale) {
        LanguageSetting.defaultLanguage = locale;
    }

    public Locale getLanguage(Context context) {
        return LanguageSetting.getLanguage(context);
    }
}
