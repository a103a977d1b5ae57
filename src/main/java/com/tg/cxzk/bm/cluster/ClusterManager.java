/*
 * Clustering is done in screen pixels, so the same items split or merge as the zoom changes.
 * addItems and each finished map move call cluster, which first removes every marker from the
 * previous pass and then rebuilds the groups from the full item list. items holds everything ever
 * added, while markers holds exactly the overlays of the last pass, so only markers this manager
 * drew are removed.
 */
package com.tg.cxzk.bm.cluster;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.tg.cxzk.bm.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Groups items that lie close together on screen into one marker showing their count, and
 * redraws the groups whenever the map status (zoom, centre) changes.
 */
public class ClusterManager implements BaiduMap.OnMapStatusChangeListener {
    /** Items closer than this on screen (px) share one marker. */
    private static final int CLUSTER_DISTANCE = 100;

    private final Context context;
    private final BaiduMap baiduMap;
    /**
     * Every item ever added; cluster() works on a copy, so this list is never consumed.
     */
    private final List<ClusterItem> items = new ArrayList<ClusterItem>();
    /**
     * Overlays drawn by the last pass, kept so the next pass can remove them.
     */
    private final List<Marker> markers = new ArrayList<Marker>();

    public ClusterManager(Context context, BaiduMap baiduMap) {
        this.context = context;
        this.baiduMap = baiduMap;
    }

    public void addItems(Collection<? extends ClusterItem> newItems) {
        // Duplicates are kept, and clustering reruns at once with the current projection.
        items.addAll(newItems);
        cluster();
    }

    /** Replaces this manager's markers with one per group of items close together on screen. */
    public void cluster() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        Projection projection = baiduMap.getProjection();
        List<ClusterItem> left = new ArrayList<ClusterItem>(items);
        while (!left.isEmpty()) {
            // Groups form greedily around the first remaining item, not around a moving centre.
            // With items at screen (0,0), (30,40) and (60,80), the second is 50 px away and joins;
            // the third is exactly 100 px away, stays out, and starts its own group.
            ClusterItem first = left.remove(0);
            Point centre = projection.toScreenLocation(first.getPosition());
            List<ClusterItem> group = new ArrayList<ClusterItem>();
            group.add(first);
            // Walking backward lets remove(i) run without shifting the indices still to be
            // visited.
            for (int i = left.size() - 1; i >= 0; i--) {
                Point p = projection.toScreenLocation(left.get(i).getPosition());
                if (Math.hypot(p.x - centre.x, p.y - centre.y) < CLUSTER_DISTANCE) {
                    group.add(left.remove(i));
                }
            }
            MarkerOptions options = new MarkerOptions();
            if (group.size() == 1) {
                options.position(first.getPosition()).icon(first.getBitmapDescriptor());
            } else {
                // A group's marker sits at the plain average of its members' latitudes and
                // longitudes.
                double lat = 0, lng = 0;
                for (ClusterItem item : group) {
                    lat += item.getPosition().latitude;
                    lng += item.getPosition().longitude;
                }
                View bubble = View.inflate(context, R.layout.text_bubble, null);
                ((TextView) bubble.findViewById(R.id.text)).setText(String.valueOf(group.size()));
                options.position(new LatLng(lat / group.size(), lng / group.size()))
                        .icon(BitmapDescriptorFactory.fromView(bubble));
            }
            markers.add((Marker) baiduMap.addOverlay(options));
        }
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        cluster();
    }
}
