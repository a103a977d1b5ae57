// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.Marker (the SDK is not served).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/** An icon whose bottom centre stands at its position; several icons are shown in turn. */
public final class Marker extends Overlay {
    static final long FRAME_MS = 500;

    private volatile LatLng position;
    final List<BitmapDescriptor> icons;

    Marker(BaiduMap map, LatLng position, List<BitmapDescriptor> icons) {
        super(map);
        this.position = position;
        this.icons = icons;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        map.view.postInvalidate();
    }

    private Bitmap frame(Context context, long now) {
        return icons.get((int) (now / FRAME_MS % icons.size())).getBitmap(context);
    }

    @Override
    void draw(Canvas canvas, Projection projection, Context context, long now) {
        Point p = projection.toScreenLocation(position);
        Bitmap b = frame(context, now);
        canvas.drawBitmap(b, p.x - b.getWidth() / 2f, p.y - b.getHeight(), null);
    }

    boolean contains(Projection projection, Context context, float x, float y) {
        Point p = projection.toScreenLocation(position);
        Bitmap b = frame(context, android.os.SystemClock.uptimeMillis());
        return Math.abs(x - p.x) <= b.getWidth() / 2f && y <= p.y && y >= p.y - b.getHeight();
    }
}
