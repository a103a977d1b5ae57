package com.tg.cxzk.bm.cluster;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.model.LatLng;

/**
 * A point that ClusterManager places on the map.
 */
public interface ClusterItem {
    LatLng getPosition();

    /**
     * Used only when the item ends up alone; groups get a count bubble instead.
     */
    BitmapDescriptor getBitmapDescriptor();
}
