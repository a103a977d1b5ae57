package com.tg.app.root.activity;

import static com.tg.app.root.activity.AppHost.waitFor;
import static com.tg.app.root.activity.MapScreenTest.markers;
import static com.tg.app.root.activity.MapScreenTest.near;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 6, the marker cluster demo (no extras): its seven points are one cluster at zoom 9 and split when zoomed in. */
@RunWith(RobolectricTestRunner.class)
public class ClusterDemoTest {
    @Test
    public void clustersSplitWhenZoomedIn() throws Exception {
        MarkerClusterDemo demo = Robolectric.buildActivity(MarkerClusterDemo.class).setup().get();
        // The wait does not fail by itself; the marker count below is what fails if the map never
        // loaded.
        waitFor(() -> demo.baiduMap.getMapStatus().zoom == 9); // set once the map has loaded
        List<Marker> shown = markers(demo.baiduMap);
        assertEquals(1, shown.size());
        // With one cluster, its marker sits at the mean of the seven points.
        assertTrue(near(39.941940, 116.397223, shown.get(0).getPosition())); // the points' mean

        // At zoom 14 the points are far enough apart on screen that none share a cluster.
        demo.baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(14).build()));
        shown = markers(demo.baiduMap);
        assertEquals(7, shown.size());
        boolean found = false;
        for (Marker m : shown) {
            // At least one marker must sit at a point's own position, not at a mean.
            found |= near(39.963175, 116.400244, m.getPosition());
        }
        assertTrue(found);
    }
}
