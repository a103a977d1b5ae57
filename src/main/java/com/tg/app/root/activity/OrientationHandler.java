/*
 * Handles only message code 5, which lets the video screen's orientation follow the sensor in all
 * four directions; any other code is ignored.
 */
package com.tg.app.root.activity;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;

class OrientationHandler extends Handler {
    final PlayVideoActivity activity;

    OrientationHandler(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case 5:
                //屏幕方向跟随传感器
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                break;
        }
    }
}
