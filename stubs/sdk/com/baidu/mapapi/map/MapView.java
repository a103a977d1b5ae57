// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapView (the SDK is not served).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Draws the map's polylines, then its markers, where the Projection puts them, on a plain ground
 * (no tiles). Calls OnMapLoadedCallback once laid out and hands a tap on a marker to OnMarkerClickListener.
 */
public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private boolean loaded;
    private boolean paused;
    private float downX, downY;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFF2EFE9);
    }

    public final BaiduMap getMap() {
        return map;
    }

    public void onResume() {
        paused = false;
        invalidate();
    }

    /** Stops the blinking until onResume. */
    public void onPause() {
        paused = true;
    }

    /**
     * Here destroying only stops the redraw timer and drops the overlays, while the SDK's
     * onDestroy also releases the map itself.
     */
    public void onDestroy() {
        paused = true;
        map.overlays.clear();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!loaded && right > left && bottom > top) {
            loaded = true;
            post(new Runnable() {
                @Override
                public void run() {
                    if (map.mapLoadedCallback != null) {
                        map.mapLoadedCallback.onMapLoaded();
                    }
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = map.getProjection();
        long now = SystemClock.uptimeMillis();
        boolean blinking = false;
        for (Overlay overlay : map.overlays) {
            if (!(overlay instanceof Marker)) {
                overlay.draw(canvas, projection, getContext(), now);
            }
        }
        for (Overlay overlay : map.overlays) {
            if (overlay instanceof Marker) {
                overlay.draw(canvas, projection, getContext(), now);
                blinking |= ((Marker) overlay).icons.size() > 1;
            }
        }
        if (blinking && !paused) {
            postInvalidateDelayed(Marker.FRAME_MS - now % Marker.FRAME_MS);
        }
    }

    /**
     * Every touch is consumed, but the map is never panned or zoomed, whereas the SDK's MapView
     * moves and zooms on drag and pinch gestures; only a short tap on a marker is acted on.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && map.markerClickListener != null
                && Math.hypot(event.getX() - downX, event.getY() - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            Object[] overlays = map.overlays.toArray();
            for (int i = overlays.length - 1; i >= 0; i--) {
                if (overlays[i] instanceof Marker
                        && ((Marker) overlays[i]).contains(map.getProjection(), getContext(), event.getX(), event.getY())) {
                    map.markerClickListener.onMarkerClick((Marker) overlays[i]);
                    break;
                }
            }
        }
        return true;
    }
}
