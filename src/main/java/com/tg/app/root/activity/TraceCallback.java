/*
 * Receives the GPS path result for the trace screen, logs it and sends it to uiHandler as message
 * 123 with the JSON in obj. Code 123 is the one TraceHandler hands to parseTrackResponse. Errors
 * are ignored.
 */
package com.tg.app.root.activity;

import android.os.Message;

import com.zentalix.yuanjian.family.Utils.LogUtil;
import com.zentalix.yuanjian.family.Utils.service.MainCallbackImp;

import org.json.JSONObject;

class TraceCallback extends MainCallbackImp {

    final HistoryTraceActivity activity;


    TraceCallback(HistoryTraceActivity historyTraceActivity) {
        this.activity = historyTraceActivity;
    }

    @Override
    public void onGetGPSPathTask(JSONObject result) {
        LogUtil.i("data----" + result.toString());
        Message message = new Message();
        message.what = 123;
        message.obj = result;
        activity.uiHandler.sendMessage(message);
    }

    @Override
    public void onError(int error) {

    }

}
