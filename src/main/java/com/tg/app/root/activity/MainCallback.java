/*
 * Receives service callbacks for the main screen. Device-list JSON goes to uiHandler as message 1
 * to be handled there. A status update is first applied through the activity's updateCameraStatus,
 * then MainMarkerRunnable is posted so setMarker runs on the handler's thread. Errors and GPS path
 * results are only logged.
 */
package com.tg.app.root.activity;

import com.zentalix.yuanjian.family.Utils.LogUtil;
import com.zentalix.yuanjian.family.Utils.service.MainCallbackImp;

import org.json.JSONObject;

class MainCallback extends MainCallbackImp {

    final MainActivity activity;


    MainCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onError(int errorCode) {
        LogUtil.i("get error : " + errorCode);
    }

    /**
     * 获取设备列表回调
     */
    @Override
    public void onGetDeviceList(JSONObject data) {
        LogUtil.i("aaaaaaaaaa CameraInfoCallback json: " + data.toString());
        activity.uiHandler.obtainMessage(1, data).sendToTarget();
    }

    /**
     * 设备在线状态通知回调
     */
    @Override
    public void onGetDeviceStatus(JSONObject dataJson) {
        System.gc();
        activity.updateCameraStatus(dataJson);
        activity.uiHandler.post(new MainMarkerRunnable(this));
    }

    /**
     * 获取GPS轨迹回调
     */
    @Override
    public void onGetGPSPathTask(JSONObject dataJson) {
        LogUtil.i("onGetGPSPathTask----" + dataJson.toString());
    }

}
