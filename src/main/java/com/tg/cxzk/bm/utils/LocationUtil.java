package com.tg.cxzk.bm.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

/**
 * The phone's own position from Android's LocationManager, handed out in map (BD-09) coordinates.
 */
public class LocationUtil implements LocationListener {
    private final LocationManager manager;
    private Location lastLocation;

    public LocationUtil(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Follows every enabled provider, starting from its last known fix. */
    public void start() {
        for (String provider : manager.getProviders(true)) {
            // Updates come at most every 10 s and only after 10 m of movement.
            manager.requestLocationUpdates(provider, 10000, 10, this);
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                // Applied after registering; the last provider in the loop with a known fix sets
                // the starting position.
                onLocationChanged(last);
            }
        }
    }

    public void stop() {
        manager.removeUpdates(this);
    }

    /** Asks every enabled provider for a fresh fix now. */
    public void requestLocation() {
        for (String provider : manager.getProviders(true)) {
            manager.requestSingleUpdate(provider, this, null);
        }
    }

    /** The last fix in map coordinates, null before the first one. */
    public LatLng getMyLocation() {
        if (lastLocation == null) {
            return null;
        }
        // The raw GPS fix is converted on each call, so lastLocation itself stays unconverted.
        return new CoordinateConverter().from(CoordinateConverter.CoordType.GPS)
                .coord(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude())).convert();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Any provider's fix replaces the previous one, with no accuracy or age check.
        lastLocation = location;
    }
}
