package com.selnenia.kabbani.location;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;

import com.selnenia.kabbani.BaseActivity;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.BasePermissionListener;

/**
 * Base of the screens that need the device location. startLocationService asks for the location
 * permission and starts MyLocationService; every fix it broadcasts reaches onLocationReceived.
 * When the user switches a location provider on (for example from the settings screen the service
 * opens while all providers are off), onLocationTurnedOn is called, so the subclass can start
 * again. The service is stopped with the screen.
 */
public abstract class LocationActivity extends BaseActivity {

    private static final String ACTION_GPS_LOCATION = "ACTION_GPS_LOCATION";

    private final BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_GPS_LOCATION.equals(intent.getAction())) {
                onLocationReceived((Location) intent.getParcelableExtra(MyLocationService.LAST_LOCATION));
            } else if (isAnyProviderEnabled()) {
                onLocationTurnedOn();
            }
        }
    };

    public abstract void onLocationReceived(Location location);

    public abstract void onLocationTurnedOn();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(ACTION_GPS_LOCATION);
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        // The fixes are sent to this package only; the provider changes come from the system.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerReceiver(locationReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(locationReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(locationReceiver);
        MyLocationService.stopGettingLocation(this);
        super.onDestroy();
    }

    /**
     * Same arguments as MyLocationService.startGettingLocation. Nothing starts while the fine
     * location permission is refused.
     */
    protected void startLocationService(final boolean viaGPS, final boolean viaNetwork, final boolean isFrequently, final int interval) {
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                .withListener(new BasePermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        MyLocationService.startGettingLocation(LocationActivity.this, viaGPS, viaNetwork, isFrequently, interval);
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    private boolean isAnyProviderEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
