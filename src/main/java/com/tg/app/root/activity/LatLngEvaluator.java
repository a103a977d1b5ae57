/*
 * Lets a property animator move a map coordinate between a start and an end position by linear
 * interpolation.
 */
package com.tg.app.root.activity;

import android.animation.TypeEvaluator;

import com.baidu.mapapi.model.LatLng;

class LatLngEvaluator implements TypeEvaluator {

    final MainActivity activity;


    LatLngEvaluator(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public LatLng interpolate(float fraction, LatLng startValue, LatLng endValue) {
        // Each axis is start + (end - start) * fraction; for example, latitude 30 to 31 at
        // fraction 0.25 gives 30.25.
        double lat = (endValue.latitude - startValue.latitude) * fraction + startValue.latitude;
        double lng = (endValue.longitude - startValue.longitude) * fraction + startValue.longitude;
        return new LatLng(lat, lng);
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return interpolate(fraction, (LatLng) startValue, (LatLng) endValue);
    }
}
