/*
 * Links the activity to the bound message service. On connection it takes the service from the
 * binder, registers the activity's callback and then asks for the history track. The callback is
 * registered first so the response has a receiver. On disconnection the callback is cleared and
 * the reference dropped.
 */
package com.tg.app.root.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zentalix.yuanjian.family.Utils.LogUtil;
import com.zentalix.yuanjian.family.Utils.service.MsgService;

class GpsTraceServiceConnection implements ServiceConnection {

    final GpsTraceActivity activity;

    GpsTraceServiceConnection(GpsTraceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

        LogUtil.i("aaaaaaaaaa  绑定信息回调");
        activity.msgService = ((MsgService.MyBinder) iBinder).getService();
        activity.msgService.setCallback(activity.callback);
        activity.getHistoryTrack();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        LogUtil.i("aaaaaaaaaa  解绑信息回调");
        if (activity.msgService != null) {
            activity.msgService.setCallback(null);
            activity.msgService = null;
        }
    }
}
