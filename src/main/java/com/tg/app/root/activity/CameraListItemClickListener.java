/*
 * Opens PlayVideoActivity for a camera picked from the cluster list that MarkerClickListener
 * fills, sending node id, channel id and name as extras and hiding that list first.
 */
package com.tg.app.root.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tg.cxzk.bm.model.CameraInfo;

/**
 * 点击事件用于打开视频播放界面 播放对应的摄像机的视频
 */
class CameraListItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    CameraListItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes clusterAdapter, whose items are the cameras matching the tapped map
        // marker's node_id.
        CameraInfo currentItem = (CameraInfo) activity.clusterAdapter.getItem(position);
        Intent toPlay = new Intent(activity, PlayVideoActivity.class);
        toPlay.putExtra("node_id", currentItem.getId());
        toPlay.putExtra("channel_id", currentItem.getCid());
        toPlay.putExtra("name", currentItem.getName());
        activity.clusterListView.setVisibility(View.GONE);
        activity.startActivity(toPlay);
    }
}
