/*
 * Connects the main screen to the message service. On connect it keeps the service, registers
 * mainCallback and at once requests the device list, whose reply comes through the registered
 * callback. On disconnect it clears the callback and sets msgService to null.
 */
package com.tg.app.root.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zentalix.yuanjian.family.Utils.LogUtil;
import com.zentalix.yuanjian.family.Utils.service.MsgService;

class MainServiceConnection implements ServiceConnection {

    final MainActivity activity;


    MainServiceConnection(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        LogUtil.i("aaaaaaaaaa  绑定信息回调");
        activity.msgService = ((MsgService.MyBinder) service).getService();
        activity.msgService.setCallback(activity.mainCallback);
        activity.getDeviceList(); // 先获取
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        LogUtil.i("aaaaaaaaaa  服务断开连接");
        if (activity.msgService != null) {
            activity.msgService.setCallback(null);
            activity.msgService = null;
        }

    }
}
