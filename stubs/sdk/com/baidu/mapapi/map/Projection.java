// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.Projection (the SDK is not served).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/** Web Mercator (256 px world at zoom 0) around the map's current target, centred in the view. */
public class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng latLng) {
        MapStatus status = map.getMapStatus();
        double world = 256 * Math.pow(2, status.zoom);
        double x = (mercatorX(latLng) - mercatorX(status.target)) * world + map.view.getWidth() / 2.0;
        double y = (mercatorY(latLng) - mercatorY(status.target)) * world + map.view.getHeight() / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    private static double mercatorX(LatLng p) {
        return (p.longitude + 180) / 360;
    }

    private static double mercatorY(LatLng p) {
        double lat = Math.max(-85.05112878, Math.min(85.05112878, p.latitude)) * Math.PI / 180;
        return 0.5 - Math.log(Math.tan(Math.PI / 4 + lat / 2)) / (2 * Math.PI);
    }
}
