// Stand-in for com.akexorcist.localizationactivity (Localization Activity library, refused by the registry): application side; keeps the application context in the chosen language.
package com.akexorcist.localizationactivity.core;

import android.app.Application;
import android.content.Context;

import java.util.Locale;

public class LocalizationApplicationDelegate {
    private final Application application;

    public LocalizationApplicationDelegate(Application application) {
        this.application = application;
    }

    public Context attachBaseContext(Context context) {
        return LanguageSetting.wrap(context);
    }

    /** A system configuration change resets the default locale; put the chosen one back. */
    public void onConfigurationChanged(Context context) {
        Locale.setDefault(LanguageSetting.getLanguage(context));
    }

    public Context getApplicationContext(Context applicationContext) {
        return LanguageSetting.wrap(applicationContext);
    }
}
