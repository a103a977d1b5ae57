/*
 * Gives every ServiceCallback method an empty body, so a page can subclass it and override only
 * the events it cares about. The dispatcher calls these on whichever callback is registered, so
 * anything not overridden is silently ignored.
 */
package com.zentalix.yuanjian.family.Utils.service;

import org.json.JSONObject;

/**
 * 默认的回调空实现，主页面可以继承，只用处理自己需要的功能。
 */
public class MainCallbackImp implements ServiceCallback {

    @Override
    public void onError(int retValue) {

    }


    @Override
    public void onGetOrganize(JSONObject data) {

    }

    @Override
    public void onGetAlarmList(JSONObject data) {

    }

    @Override
    public void onGetASQuery(JSONObject data) {

    }
    @Override
    public void onGetDeviceList(JSONObject data) {

    }
    @Override
    public void onGetDeviceStatus(JSONObject data) {

    }
    @Override
    public void onGetMeetingResponse(JSONObject data) {

    }
    public void onGetMeetingRequest(JSONObject data){

    }
    @Override
    public void onStopMeetingRequest(JSONObject data) {

    }

    /**
     * Receives the message type of the general return-code message, not an error code; the
     * dispatcher only calls this on success.
     */
    @Override
    public void onCodeResponse(int msgCode) {

    }

    public void onGetSnapshotTaskList(JSONObject data){

    }
    @Override
    public void onGetSnapshotFileList(JSONObject data){

    }
    @Override
    public void onGetGPSPathTask(JSONObject data){

    }
    @Override
    public void onCloudStorageQuery(JSONObject data){

    }

}
