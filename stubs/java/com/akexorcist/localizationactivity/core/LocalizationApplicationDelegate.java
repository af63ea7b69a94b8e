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

    /** The application itself (callers cast it to Application), its resources in the chosen language. */
    public Context getApplicationContext(Context applicationContext) {
        LanguageSetting.apply(applicationContext, applicationContext.getResources());
        return applicationContext;
    }
}
