/*
 * Selects a track segment from the list. It stops playback, records the position as pickedSegment,
 * resets playIndex and playPoints, and redraws the map for that segment. The choice moves to
 * selectedSegment only when TraceStartClickListener starts playback.
 */
package com.tg.app.root.activity;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.tg.cxzk.bm.R;

class TraceItemClickListener implements AdapterView.OnItemClickListener {

    final HistoryTraceActivity activity;


    TraceItemClickListener(HistoryTraceActivity historyTraceActivity) {
        this.activity = historyTraceActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.running = false;
        activity.pickedSegment = position;
        activity.playIndex = 0;
        activity.playPoints.clear();
        activity.isPlaying = false;
        activity.startButton.setImageResource(R.drawable.start_nomal);

        // The map is cleared even when the new segment is too short to draw.
        activity.baiduMap.clear();
        // Segments with fewer than two points get no markers, no centering and no line.
        if (activity.segments.get(position).size() >= 2) {
            BitmapDescriptor startPoint = BitmapDescriptorFactory.fromResource(R.drawable.icon_st);

            OverlayOptions markerOptions = new MarkerOptions().position(activity.segments.get(position).get(0)).icon(startPoint);
            activity.baiduMap.addOverlay(markerOptions);
            BitmapDescriptor endPoint = BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
            // The end marker goes on the last point, at index size - 1; for 5 points that is index
            // 4.
            markerOptions = new MarkerOptions().position(activity.segments.get(position).get(activity.segments.get(position).size() - 1)).icon(endPoint);
            activity.baiduMap.addOverlay(markerOptions);

            // playIndex was just reset to 0, so this centers the map on the first point.
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(activity.segments.get(position).get(activity.playIndex));
            activity.baiduMap.setMapStatus(update);

            OverlayOptions ooPolyline = new PolylineOptions().width(10).color(0xAA0000FF).points(activity.segments.get(position));
            activity.baiduMap.addOverlay(ooPolyline);
        }
    }
}
