/*
 * Runs on its looper thread and passes the JSON of any message with code 123 to the activity's
 * parseTrackResponse; other codes are dropped.
 */
package com.tg.app.root.activity;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

class GpsTraceHandler extends Handler {
    final GpsTraceActivity activity;

    GpsTraceHandler(GpsTraceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 123: {
                activity.parseTrackResponse((JSONObject) msg.obj);
                break;
            }
        }
    }
}
