/*
 * Mirrors a checkbox onto the map's traffic layer: checked turns it on and unchecked turns it off,
 * so both branches pass the same value as isChecked.
 */
package com.tg.app.root.activity;

import android.widget.CompoundButton;

class TrafficCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MainActivity activity;

    TrafficCheckListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        if (isChecked) {
            activity.baiduMap.setTrafficEnabled(true);
        } else {
            activity.baiduMap.setTrafficEnabled(false);
        }
    }
}
