/*
 * Drives MainActivity's startup work on the handler's thread: message 1 parses a received JSON
 * camera list into the shared static cameraInfoList and then queues messages 2 and 3, and each of
 * those starts a repeating timer at most once. Message 4 re-enables the locate button.
 */
package com.tg.app.root.activity;

import android.os.Handler;
import android.os.Message;

import com.tg.cxzk.bm.utils.IPCListUtils;
import com.zentalix.yuanjian.family.Utils.LogUtil;

import java.util.Timer;

import org.json.JSONObject;

/**
 * 处理消息执行具体的逻辑 更新界面
 */
class CameraListHandler extends Handler {
    final MainActivity activity;

    CameraListHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what){
            case 1: // 收到摄像机列表
                JSONObject json = (JSONObject)msg.obj;
                IPCListUtils.parseLoginJson(json);
                MainActivity.cameraInfoList = IPCListUtils.getCameraList();
                // Both timers are queued only after cameraInfoList has been replaced, so they
                // start once a list is in place.
                sendEmptyMessage(2);
                sendEmptyMessage(3);
                LogUtil.i("MSG_GET_CAMERA_LIST");
                break;
            case 2: // 启动摄像机定时任务
                // The null check stops repeated list messages from creating a second timer; the
                // task runs at once (delay 0) and then every refreshIntervalMs.
                if (activity.cameraTimer == null) {
                    activity.cameraTimer = new Timer();
                    activity.cameraTimer.schedule(activity.new CameraStatusTask(), 0, activity.refreshIntervalMs);
                }
                break;
            case 3: // 启动报警定时任务
                if (activity.alarmTimer == null) {
                    activity.alarmTimer = new Timer();
                    activity.alarmTimer.schedule(activity.new AlarmNotifyTask(), 0, activity.animationDurationMs);
                }
                break;
            case 4: // 重新启用定位按钮
                activity.locationButton.setEnabled(true);
                break;
        }
    }
}
