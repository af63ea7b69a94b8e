/*
 * Checks that the login screen receives a device position in two cases. In the first, GPS is on
 * and a fix is simulated. In the second, every provider is off, the app opens the location
 * settings, and GPS is then switched on. The screen's private latitude and longitude fields are
 * read by reflection, and each test sets the provider state it needs on a shadowed
 * LocationManager.
 */
package com.selnenia.kabbani.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.selnenia.kabbani.AppRun;
import com.selnenia.kabbani.profile.activities.LoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    /**
     * Set afresh before each test and shadowed, so each test controls its own providers and fixes.
     */
    private LocationManager locationManager;

    @BeforeClass
    public static void server() throws Exception {
        AppRun.prepare();
    }

    @Before
    public void newProcess() {
        AppRun.newProcess();
        AppRun.allowChatBinding();
        // The member allows the location when the login screen asks.
        AppRun.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Location is switched on for the whole device here, while each test sets the state of
        // each provider.
        shadowOf(locationManager).setLocationEnabled(true);
    }

    static Location tripoli() {
        // A new GPS fix on each call, stamped with the current clock.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(34.4367);
        fix.setLongitude(35.8497);
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    static double latitudeOf(LoginActivity login) {
        // Reflection reaches the private field, and the returned Double is unboxed to a double.
        return ReflectionHelpers.getField(login, "latitude");
    }

    @Test
    public void theLoginScreenReceivesThePositionTheServiceBroadcasts() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).simulateLocation(tripoli());
        AppRun.launch();
        LoginActivity login = AppRun.next(LoginActivity.class);
        // Exact equality holds because the same double constant is set on the fix and read back
        // unchanged.
        AppRun.waitUntil("the position on the login screen", () -> latitudeOf(login) == 34.4367);
        assertEquals(35.8497, (double) ReflectionHelpers.getField(login, "longitude"), 0);
    }

    @Test
    public void withEveryProviderOffTheLocationSettingsOpenThenThePositionComes() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        AppRun.launch();
        LoginActivity login = AppRun.next(LoginActivity.class);
        // Drains the queue of started activities and drops every intent that is not the location
        // settings one; an empty queue returns false, so the wait polls again.
        AppRun.waitUntil("the location settings", () -> {
            Intent started;
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
                if (Settings.ACTION_LOCATION_SOURCE_SETTINGS.equals(started.getAction()))
                    return true;
            return false;
        });

        // The member switches the GPS on in the settings and comes back.
        AppRun.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).simulateLocation(tripoli());
        // Broadcasts the provider change, as the system would when the member switches GPS on, so
        // that listeners on the login screen react and take the new fix.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        AppRun.waitUntil("the position on the login screen", () -> latitudeOf(login) == 34.4367);
    }
}
