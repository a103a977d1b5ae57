/*
 * Forwards the service's GPS path response to the activity's handler as a message with code 123,
 * which GpsTraceHandler matches. The JSON then reaches parseTrackResponse on the handler's thread.
 * Errors are ignored.
 */
package com.tg.app.root.activity;

import android.os.Message;

import com.zentalix.yuanjian.family.Utils.LogUtil;
import com.zentalix.yuanjian.family.Utils.service.MainCallbackImp;

import org.json.JSONObject;

class GpsTraceCallback extends MainCallbackImp {
    final GpsTraceActivity activity;

    GpsTraceCallback(GpsTraceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetGPSPathTask(JSONObject data) {
        LogUtil.i("data----" + data.toString());
        Message msg = new Message();
        msg.what = 123;
        msg.obj = data;

        activity.handler.sendMessage(msg);
    }

    @Override
    public void onError(int errcode) {

    }
}
