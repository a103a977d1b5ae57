/*
 * Opens PlayVideoActivity for the camera tapped in MainActivity's search list, passing its node
 * id, channel id and name as intent extras and hiding the cluster list first.
 */
package com.tg.app.root.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tg.cxzk.bm.model.CameraInfo;

class CameraGridItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    CameraGridItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes searchAdapter, not clusterAdapter, so this listener belongs on the
        // view backed by searchAdapter.
        CameraInfo currentItem = (CameraInfo) activity.searchAdapter.getItem(position);
        Intent toPlay = new Intent(activity, PlayVideoActivity.class);
        toPlay.putExtra("node_id", currentItem.getId());
        toPlay.putExtra("channel_id", currentItem.getCid());
        toPlay.putExtra("name", currentItem.getName());
        activity.clusterListView.setVisibility(View.GONE);
        activity.startActivity(toPlay);
    }
}
