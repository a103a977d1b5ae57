/*
 * Parses each JSON message from the SDK and routes it to the page callback, a system broadcast, or
 * the service's reconnect handler. When errCode equals SUCCESS, the code switches on msgType,
 * unwraps the data and passes it to the matching ServiceCallback method. Any other errCode is
 * switched on the error code itself: login-elsewhere is broadcast only during a login, reconnect
 * posts the connect state to the handler, and the rest go to notifyError. A malformed payload or a
 * missing key ends processing of that message with a logged stack trace.
 */
package com.zentalix.yuanjian.family.Utils.service;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.zentalix.yuanjian.family.Utils.ProtocolConstant;
import com.zentalix.yuanjian.family.Utils.ReturnCode;
import com.zentalix.yuanjian.family.Utils.TGClientSDK;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SdkCallbackDispatcher implements TGClientSDK.MsgCallBack {

    final MsgService service;

    SdkCallbackDispatcher(MsgService service){
        this.service = service;
    }

    @Override
    public void onCallback(String jsonstr, int len) {
        try{
            // Logs every raw payload, including ones that later fail to parse.
            Log.i("Msg-Service", "aaaaaaaa" + jsonstr);
            // Null or empty payloads are ignored without any callback.
            if(!TextUtils.isEmpty(jsonstr)){
                JSONObject obj = new JSONObject(jsonstr);
                // getInt throws JSONException when errCode or msgType is absent, so such messages
                // reach no listener.
                int errCode = obj.getInt("errCode");
                int msgType = obj.getInt("msgType");
                if(errCode == ReturnCode.SUCCESS){
                    switch (msgType){
                        case ProtocolConstant.PROTOCOL_ALARM_NOTIFY_RES://报警
                            JSONObject GetAlarmList = obj.getJSONObject("data");
                            // getTypedCallback is null when no page is registered or its callback
                            // only implements BaseCallback, and the data is then dropped.
                            if(service.callbackHolder.getTypedCallback() != null){
                                service.callbackHolder.getTypedCallback().onGetAlarmList(GetAlarmList);
                            }
                            break;
                        case ProtocolConstant.PROTOCOL_AS_RES://AS 查询
                            JSONObject GetASQuery = obj.getJSONObject("data");
                            if(service.callbackHolder.getTypedCallback() != null){
                                service.callbackHolder.getTypedCallback().onGetASQuery(GetASQuery);
                            }
                            break;
                        case ProtocolConstant.PROTOCOL_DEVICE_TREE_NODE_RES://机构
                            JSONObject GetOrganize = obj.getJSONObject("data");
                            if(service.callbackHolder.getTypedCallback() != null){
                                service.callbackHolder.getTypedCallback().onGetOrganize(GetOrganize);
                            }
                            break;
                        // Goes out as a broadcast instead of a callback, so receivers get it
                        // whichever page is bound. The data object travels as a string extra.
                        case 12289://其它地方登录
                            JSONObject account_login_in_other_place = obj.getJSONObject("data");
                            Intent intent = new Intent("action_account_login_in_other_place");
                            intent.putExtra("action_receive_call_request", account_login_in_other_place.toString());
                            intent.putExtra("package_name", service.getPackageName());
                            service.sendBroadcast(intent);
                            break;
                        case ProtocolConstant.PROTOCOL_GET_DEVICE_LIST_RES://设备列表
                            // The data here is an array, and only element 0's JSON object is used.
                            // For example, data [{"JSON":{...}}] hands the inner object to
                            // onGetDeviceList. An empty array throws JSONException and drops the
                            // message.
                            JSONArray deviceListData = obj.getJSONArray("data");
                            JSONObject deviceList = deviceListData.getJSONObject(0).getJSONObject("JSON");
                            if(service.callbackHolder.getTypedCallback() != null){
                                service.callbackHolder.getTypedCallback().onGetDeviceList(deviceList);
                            }
                            break;
                        case ProtocolConstant.PROTOCOL_GET_DEVICE_STATUS_RES://在线
                            JSONObject person_online_data = obj.getJSONObject("data");
                            // The device status is nested one level deeper, under the jsonstr key
                            // inside data.
                            JSONObject person_online_status = person_online_data.getJSONObject("jsonstr");
                            if(service.callbackHolder.getTypedCallback() != null){
                                service.callbackHolder.getTypedCallback().onGetDeviceStatus(person_online_status);
                            }
                            break;
                        case ProtocolConstant.PROTOCOL_START_MEETING_RESP://会议回执
                            JSONObject GetMeetingResponse = obj.getJSONObject("data");
                            if(service.callbackHolder.getTypedCallback() != null){
                                service.callbackHolder.getTypedCallback().onGetMeetingResponse(GetMeetingResponse);
                            }
                            break;
                        case ProtocolConstant.PROTOCOL_STOP_MEETING_REQ://结束会议请求
                            JSONObject stopMeetingRequest = obj.getJSONObject("data");
                            if(service.callbackHolder.getTypedCallback() != null){
                                service.callbackHolder.getTypedCallback().onStopMeetingRequest(stopMeetingRequest);
                            }
                            break;
                        case 8223://通用返回码
                            // Passes msgType rather than errCode, because errCode is always
                            // SUCCESS in this branch.
                            if(service.callbackHolder.getTypedCallback() != null){
                                service.callbackHolder.getTypedCallback().onCodeResponse(msgType);
                            }
                            break;
                        case ProtocolConstant.PROTOCOL_GET_GPS_PATH_RES://获取坐标GPS文件列表
                            JSONObject queryGPSFileList = obj.getJSONObject("data");
                            if(service.callbackHolder.getTypedCallback() != null){
                                service.callbackHolder.getTypedCallback().onGetGPSPathTask(queryGPSFileList);
                            }
                            break;
                        case ProtocolConstant.PROTOCOL_CLOUDS_RES: //云存储查询
                            JSONObject cloudStorage = obj.getJSONObject("data");
                            if(service.callbackHolder.getTypedCallback() != null){
                                service.callbackHolder.getTypedCallback().onCloudStorageQuery(cloudStorage);
                            }

                            break;
                        case ProtocolConstant.PROTOCOL_GET_PICTURELIST_RES://截屏文件列表
                            JSONObject snapShotFileList = obj.getJSONObject("data");
                            if(service.callbackHolder.getTypedCallback() != null){
                                service.callbackHolder.getTypedCallback().onGetSnapshotFileList(snapShotFileList);
                            }

                            break;
                        default:
                            break;

                    }
                }else{
                    switch (errCode){
                        case ReturnCode.LOGIN_OTHER_PLACE: // 远程被踢掉
                            // Outside a login, or for another msgType, this error is swallowed and
                            // not passed to notifyError.
                            if(service.loggingIn && msgType == ProtocolConstant.PROTOCOL_LOGIN_RES){
                                Intent intentDevAccountRemoteLogin = new Intent("action_account_login_in_other_place");
                                intentDevAccountRemoteLogin.putExtra("package_name", service.getPackageName());
                                service.sendBroadcast(intentDevAccountRemoteLogin);
                            }
                            break;
                        case ReturnCode.RECONNECT: // 重连的状态 1 为登录状态
                            // A reconnect code carrying any other msgType is dropped.
                            if(msgType == ProtocolConstant.PROTOCOL_RECONNECT_RES){
                                JSONArray statusData = obj.getJSONArray("data");
                                JSONObject object = statusData.getJSONObject(0);
                                int status = object.getInt("ConnectStates");
                                // Posts through the Handler, so the toast runs on the handler's
                                // looper thread rather than the SDK's callback thread. The value 1
                                // is the only what value ReconnectHandler acts on.
                                service.reconnectHandler.obtainMessage(1, status, 0).sendToTarget();
                            }

                            break;
                        default:
                            if(service.callbackHolder != null){
                                // notifyError itself skips delivery when no callback is
                                // registered.
                                service.callbackHolder.notifyError(errCode);
                            }

                            break;

                    }
                }

            }

        }catch (JSONException e){
            // The exception is only printed, so a bad message never reaches the page and never
            // stops later messages.
            e.printStackTrace();
        }
    }

}
