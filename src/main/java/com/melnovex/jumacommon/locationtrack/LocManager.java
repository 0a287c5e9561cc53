package com.melnovex.jumacommon.locationtrack;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.melnovex.jumacommon.JumaCommon;

/**
 * The device's current location, kept up to date by {@link LocationTrackService}.
 */
public class LocManager {
    private static LocManager manager = null;

    private volatile Location location;

    public static synchronized LocManager getManager() {
        if (manager == null) {
            manager = new LocManager();
        }
        return manager;
    }

    /**
     * The latest location; before the first update, the newest last-known fix of the enabled
     * providers; null when there is none.
     */
    public Location getLocation() {
        if (location == null && JumaCommon.getGlobalContext() != null) {
            location = lastKnownLocation(JumaCommon.getGlobalContext());
        }
        return location;
    }

    void setLocation(Location location) {
        if (location != null) {
            this.location = location;
        }
    }

    static Location lastKnownLocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            }
        } catch (SecurityException e) {
            // no location permission yet
        }
        return best;
    }
}
