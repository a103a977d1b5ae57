/*
 * Receives the GPS path result for TrackWebviewActivity, turns it into a JSON string with
 * buildTrackJson and hands the string to TraceDataRunnable; errors are ignored.
 */
package com.tg.app.root.activity;

import android.annotation.TargetApi;
import android.os.Build;

import com.zentalix.yuanjian.family.Utils.LogUtil;
import com.zentalix.yuanjian.family.Utils.service.MainCallbackImp;

import org.json.JSONObject;

class GpsPathCallback extends MainCallbackImp {
    final TrackWebviewActivity owner;

    GpsPathCallback(TrackWebviewActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int error) {

    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void onGetGPSPathTask(JSONObject jsonObject) {
        String json = owner.buildTrackJson(jsonObject);
        LogUtil.i(json);
        // Posting through the owner's handler runs the WebView call on that handler's thread, and
        // WebView requires that thread to be its UI thread.
        owner.handler.post(new TraceDataRunnable(this, json));
    }
}
