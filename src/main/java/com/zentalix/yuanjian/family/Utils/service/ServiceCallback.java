/*
 * Extends the error-only listener with one method per SDK message the dispatcher routes on
 * success. JSON arguments arrive already unwrapped from the message's data field. The dispatcher
 * only calls these when the registered callback implements this interface.
 */
package com.zentalix.yuanjian.family.Utils.service;

import org.json.JSONObject;

public interface ServiceCallback extends BaseCallback {
    //获取机构信息回调
    void onGetOrganize(JSONObject data);
    //获取报警列表回调
    void onGetAlarmList(JSONObject data);
    //AS 查询回调
    void onGetASQuery(JSONObject data);
    //获取设备列表
    void onGetDeviceList(JSONObject data);
    //获取服务成员在线状态回调
    void onGetDeviceStatus(JSONObject data);
    //获取会议回执
    void onGetMeetingResponse(JSONObject data);
    //结束会议回调
    void onStopMeetingRequest(JSONObject data);
    //通用返回码回调
    void onCodeResponse(int msgCode);
    //截屏文件列表
    void onGetSnapshotFileList(JSONObject data);
    //GPS 文件列表
    void onGetGPSPathTask(JSONObject data);
    //获取云空间
    void onCloudStorageQuery(JSONObject data);
}
