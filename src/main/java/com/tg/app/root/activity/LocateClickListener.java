/*
 * Requests a location fix, disables the locate button, shows a tip, and queues message 4 three
 * seconds later. CameraListHandler handles code 4 by enabling the button again, which limits how
 * often taps can repeat.
 */
package com.tg.app.root.activity;

import android.view.View;

import com.tg.cxzk.bm.R;
import com.tg.cxzk.bm.utils.ToolUtils;

class LocateClickListener implements View.OnClickListener {
    final MainActivity activity;

    LocateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.locationUtil.requestLocation();
        activity.locationButton.setEnabled(false);
        ToolUtils.showTip(activity, R.string.locating);
        // 3 秒后重新启用定位按钮
        activity.uiHandler.sendEmptyMessageDelayed(4, 3000);
    }
}
