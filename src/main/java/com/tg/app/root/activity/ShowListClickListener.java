/*
 * Shows the search list with every camera from MainActivity.cameraInfoList, reloading the adapter
 * on each tap so a newly received list appears.
 */
package com.tg.app.root.activity;

import android.view.View;

class ShowListClickListener implements View.OnClickListener {
    final MainActivity activity;

    ShowListClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchListView.setVisibility(View.VISIBLE);
        activity.searchAdapter.setInfos(MainActivity.cameraInfoList);
        activity.searchAdapter.notifyDataSetChanged();
    }
}
