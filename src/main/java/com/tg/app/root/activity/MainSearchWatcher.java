/*
 * Filters the static camera list each time the search text changes, rebuilding searchResults and
 * refreshing the adapter.
 */
package com.tg.app.root.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.tg.cxzk.bm.model.CameraInfo;

class MainSearchWatcher implements TextWatcher {

    final MainActivity activity;


    MainSearchWatcher(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Results are cleared first, so each change starts from an empty list.
        activity.searchResults.clear();
        if (!TextUtils.isEmpty(s)) {
            activity.searchDeleteView.setVisibility(View.VISIBLE);
            for (CameraInfo camera : MainActivity.cameraInfoList) {
                // A match is a case-sensitive substring test on the camera name; for example,
                // "Gate" matches "North Gate" but "gate" does not.
                if (camera.getName().contains(s))
                    activity.searchResults.add(camera);
            }

            activity.searchAdapter.setInfos(activity.searchResults);
            activity.searchAdapter.notifyDataSetChanged();
        } else if (TextUtils.isEmpty(s)) {
            activity.searchResults.clear();
            activity.searchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
