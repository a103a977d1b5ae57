/*
 * Handles taps on map markers: reads the marker's node_id extra, copies every camera in the shared
 * list with that id into MainActivity.tempList, and shows them in the cluster list.
 */
package com.tg.app.root.activity;

import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.tg.cxzk.bm.model.CameraInfo;
import com.zentalix.yuanjian.family.Utils.LogUtil;

class MarkerClickListener implements BaiduMap.OnMarkerClickListener {
    final MainActivity activity;

    MarkerClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        Bundle bundle = marker.getExtraInfo();
        LogUtil.e(" bundle==null? "+bundle);
        // Markers without extra info are ignored, and the cluster list keeps its earlier contents
        // and visibility.
        if (bundle != null) {
            activity.clusterListView.setVisibility(View.VISIBLE);
            long node_id = bundle.getLong("node_id");
            //写入临时的列表中
            activity.tempList.clear();
            for (int i = 0; i < MainActivity.cameraInfoList.size(); i++) {
                if (node_id == MainActivity.cameraInfoList.get(i).getId()) {
                    activity.tempList.add(MainActivity.cameraInfoList.get(i));
                }
            }
            activity.clusterAdapter.setItems(activity.tempList);
            activity.clusterAdapter.notifyDataSetChanged();
        }
        return false;
    }
}
