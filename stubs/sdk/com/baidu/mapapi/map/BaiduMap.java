// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.BaiduMap (the SDK is not served).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The map of a MapView: its status, overlays and listeners. May be called from any thread. */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    final MapView view;
    final List<Overlay> overlays = new CopyOnWriteArrayList<Overlay>();
    private final Projection projection = new Projection(this);
    private volatile MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12);
    // Kept, not drawn: the stand-in has no traffic tiles.
    private boolean trafficEnabled;
    OnMarkerClickListener markerClickListener;
    OnMapLoadedCallback mapLoadedCallback;
    private OnMapStatusChangeListener statusChangeListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    /** No base map tiles, so only the normal type, nothing to switch. */
    public final void setMapType(int mapType) {
    }

    public final void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    /** No compass is drawn. */
    public final void setCompassPosition(Point position) {
    }

    public final MapStatus getMapStatus() {
        return status;
    }

    public final void setMapStatus(MapStatusUpdate update) {
        MapStatus next = update.applyTo(status);
        status = next;
        view.postInvalidate();
        OnMapStatusChangeListener listener = statusChangeListener;
        if (listener != null) { // the change is done at once: only its end is told
            listener.onMapStatusChangeFinish(next);
        }
    }

    /** Changes the status at once (no animation). */
    public final void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public final Projection getProjection() {
        return projection;
    }

    public final Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create(this);
        overlays.add(overlay);
        view.postInvalidate();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        view.postInvalidate();
    }

    public final void clear() {
        overlays.clear();
        view.postInvalidate();
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public final void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
    }

    public final void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }
}
