// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.Overlay (the SDK is not served).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;

/** Something drawn on the map: a Marker or a polyline. */
public abstract class Overlay {
    final BaiduMap map;
    private Bundle extraInfo;

    Overlay(BaiduMap map) {
        this.map = map;
    }

    abstract void draw(Canvas canvas, Projection projection, Context context, long now);

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void remove() {
        map.removeOverlay(this);
    }
}
