/*
 * Records when the access and refresh tokens expire, as absolute Unix times in seconds in the
 * default SharedPreferences. setExpiryDates turns the validity durations into those times, the two
 * checks compare them with the current time, and removeExpiry deletes both.
 */
package com.selnenia.kabbani.Utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.selnenia.kabbani.ApplicationContext;

public class SessionManagement {

    private static final String PREF_ACCESS_TOKEN_EXPIRY = "pref_access_token_expiry";
    private static final String PREF_REFRESH_TOKEN_EXPIRY = "pref_refresh_token_expiry";

    private final SharedPreferences preferences;


    public SessionManagement() {
        preferences = PreferenceManager.getDefaultSharedPreferences(ApplicationContext.getContext());
    }


    /**
     * Validities are seconds from now; e.g. at time 1,000,000 with validities 3600 and 86400, the
     * stored expiries are 1,003,600 and 1,086,400.
     */
    public void setExpiryDates(int accessTokenValidity, int refreshTokenValidity) {
        long currentSystemDate = System.currentTimeMillis() / 1000;
        long accessTokenExpiryDate = accessTokenValidity + currentSystemDate;
        long refreshTokenExpiryDate = refreshTokenValidity + currentSystemDate;

        saveExpiryDatesToPreferences(accessTokenExpiryDate, refreshTokenExpiryDate);
    }

    private void saveExpiryDatesToPreferences(long accessTokenExpiryDate, long refreshTokenExpryDate) {


        preferences.edit().putLong(PREF_ACCESS_TOKEN_EXPIRY, accessTokenExpiryDate).apply();
        preferences.edit().putLong(PREF_REFRESH_TOKEN_EXPIRY, refreshTokenExpryDate).apply();

    }


    /**
     * A missing key reads as 0, so an expiry never saved or already removed counts as expired; the
     * strict comparison keeps a token valid through its expiry second.
     */
    public boolean isAccessTokenExpired() {
        long unixtime = System.currentTimeMillis() / 1000;
        long savedTimeStamp = preferences.getLong(PREF_ACCESS_TOKEN_EXPIRY, 0);
        return (unixtime > savedTimeStamp);
    }

    public boolean isRefreshTokenExpired() {
        long unixtime = System.currentTimeMillis() / 1000;
        long savedTimeStamp = preferences.getLong(PREF_REFRESH_TOKEN_EXPIRY, 0);
        return (unixtime > savedTimeStamp);
    }

    /**
     * After removal, both expiry checks report expired.
     */
    public void removeExpiry() {


        preferences.edit().remove(PREF_ACCESS_TOKEN_EXPIRY).apply();
        preferences.edit().remove(PREF_REFRESH_TOKEN_EXPIRY).apply();
    }

}
