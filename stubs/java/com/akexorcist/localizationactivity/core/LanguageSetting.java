// Stand-in for com.akexorcist.localizationactivity (Localization Activity library, refused by the registry): keeps the chosen language in SharedPreferences and applies it to contexts.
package com.akexorcist.localizationactivity.core;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.core.os.ConfigurationCompat;

import java.util.Locale;

/**
 * Keeps the chosen locale in private preferences as its toString form and reads it back by
 * splitting on the first underscore: "en_US" becomes language "en" with country "US". While
 * nothing is stored, defaultLanguage is used. wrap builds a context with that locale, and apply
 * updates resources in place. Both also set the layout direction and skip the change when the
 * first configured locale already matches.
 */
class LanguageSetting {
    private static final String PREFS = "localization_activity";
    private static final String KEY_LANGUAGE = "language";
    /** Used while no language has been chosen. */
    static Locale defaultLanguage = Locale.ENGLISH;

    static Locale getLanguage(Context context) {
        String stored = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LANGUAGE, null);
        if (stored == null)
            return defaultLanguage;
        String[] parts = stored.split("_", 2);
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    static void setLanguage(Context context, Locale locale) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_LANGUAGE, locale.toString()).apply();
        Locale.setDefault(locale);
    }

    /** A context whose resources use the chosen language (the same context when they already do). */
    static Context wrap(Context context) {
        Locale locale = getLanguage(context);
        Locale.setDefault(locale);
        Configuration current = context.getResources().getConfiguration();
        if (locale.equals(ConfigurationCompat.getLocales(current).get(0)))
            return context;
        Configuration config = new Configuration(current);
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        return context.createConfigurationContext(config);
    }

    @SuppressWarnings("deprecation")
    static Resources apply(Context context, Resources resources) {
        if (context instanceof android.content.ContextWrapper && ((android.content.ContextWrapper) context).getBaseContext() == null)
            return resources;
        Locale locale = getLanguage(context);
        Configuration config = resources.getConfiguration();
        if (!locale.equals(ConfigurationCompat.getLocales(config).get(0))) {
            config.setLocale(locale);
            config.setLayoutDirection(locale);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
        return resources;
    }
}
