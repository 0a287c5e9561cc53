/*
 * Registers for updates from the GPS and network providers when it first starts, and hands each
 * new fix to the LocManager singleton, seeding it with the newest last-known fix first. It stays
 * registered until the service is destroyed.
 */
package com.melnovex.jumacommon.locationtrack;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

/**
 * Listens to the GPS and network location providers and keeps {@link LocManager}'s location
 * current, for the user it was started for.
 */
public class LocationTrackService extends Service implements LocationListener {
    private static final String TAG = LocationTrackService.class.getSimpleName();
    private static final String EXTRA_UID = "uid";
    /**
     * The minimum time between updates, 30 seconds.
     */
    private static final long MIN_INTERVAL = 30 * 1000;

    /**
     * Set once at least one provider accepts the registration, so later starts do not register
     * this listener again. If none accepts, the next start tries again.
     */
    private boolean listening = false;

    /**
     * Repeated calls reach onStartCommand of the same running service.
     */
    public static void startLocationTrackService(Context context, String uid) {
        Intent intent = new Intent(context, LocationTrackService.class);
        intent.putExtra(EXTRA_UID, uid);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Because of START_STICKY, the system can restart the service with a null intent, which is
        // why the intent is checked before reading the uid.
        Log.d(TAG, "track location for user: " + (intent == null ? null : intent.getStringExtra(EXTRA_UID)));
        if (!listening) {
            // setLocation ignores null, so without any last-known fix the stored location is
            // unchanged.
            LocManager.getManager().setLocation(LocManager.lastKnownLocation(this));
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                try {
                    if (locationManager.isProviderEnabled(provider)) {
                        // A minimum distance of 0 means updates are limited only by time.
                        locationManager.requestLocationUpdates(provider, MIN_INTERVAL, 0, this);
                        listening = true;
                    }
                } catch (SecurityException | IllegalArgumentException e) {
                    // A missing permission or an unknown provider skips that provider; the other
                    // can still register.
                    Log.w(TAG, "no location updates from " + provider + ": " + e);
                }
            }
        }
        // START_STICKY asks the system to restart the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Runs for each fix from either provider, so the newest fix wins whatever its source.
        LocManager.getManager().setLocation(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
