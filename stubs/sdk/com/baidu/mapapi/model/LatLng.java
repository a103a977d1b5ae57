// Stand-in for the Baidu map SDK's com.baidu.mapapi.model.LatLng (the SDK is not served).
package com.baidu.mapapi.model;

/** A point in degrees. The fields are final, as in the SDK; MainActivity rewrites them by reflection. */
public class LatLng {
    public final double latitude;
    public final double longitude;
    public final double latitudeE6;
    public final double longitudeE6;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.latitudeE6 = latitude * 1e6;
        this.longitudeE6 = longitude * 1e6;
    }

    @Override
    public String toString() {
        return "latitude: " + latitude + ", longitude: " + longitude;
    }
}
