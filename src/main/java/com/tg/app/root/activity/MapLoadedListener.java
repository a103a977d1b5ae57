/*
 * Stores the map's projection on MainActivity once the map reports it has loaded, so projection
 * stays unset until then.
 */
package com.tg.app.root.activity;

import com.baidu.mapapi.map.BaiduMap;

class  MapLoadedListener implements BaiduMap.OnMapLoadedCallback {
    final MainActivity activity;

    MapLoadedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoaded() {
        activity.projection = activity.baiduMap.getProjection();
    }
}
