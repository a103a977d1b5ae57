package com.tg.cxzk.bm.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.zentalix.yuanjian.family.Utils.LogUtil;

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
        try {
            for (String provider : manager.getProviders(true)) {
                manager.requestLocationUpdates(provider, 10000, 10, this);
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    onLocationChanged(last);
                }
            }
        } catch (SecurityException e) {
            LogUtil.e("no location permission: " + e.getMessage());
        }
    }

    public void stop() {
        manager.removeUpdates(this);
    }

    /** Asks every enabled provider for a fresh fix now. */
    public void requestLocation() {
        try {
            for (String provider : manager.getProviders(true)) {
                manager.requestSingleUpdate(provider, this, null);
            }
        } catch (SecurityException e) {
            LogUtil.e("no location permission: " + e.getMessage());
        }
    }

    /** The last fix in map coordinates, null before the first one. */
    public LatLng getMyLocation() {
        Location location = lastLocation;
        if (location == null) {
            return null;
        }
        return new CoordinateConverter().from(CoordinateConverter.CoordType.GPS)
                .coord(new LatLng(location.getLatitude(), location.getLongitude())).convert();
    }

    @Override
    public void onLocationChanged(Location location) {
        lastLocation = location;
    }
}
