/*
 * Connects TrackWebviewActivity to MsgService: on connect it stores the service, registers the
 * activity's callback and requests the history track; on disconnect it unregisters the callback
 * and drops the service.
 */
package com.tg.app.root.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zentalix.yuanjian.family.Utils.LogUtil;
import com.zentalix.yuanjian.family.Utils.service.MsgService;

class TrackServiceConnection implements ServiceConnection {
    final TrackWebviewActivity owner;

    TrackServiceConnection(TrackWebviewActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        LogUtil.i("aaaaaaaaaa  绑定信息回调");
        // The binder must be a MsgService.MyBinder, or the cast throws ClassCastException.
        owner.msgService = ((MsgService.MyBinder) service).getService();
        // The callback is set before getHistoryTrack, so it is already registered when the request
        // starts.
        owner.msgService.setCallback(owner.callback);
        owner.getHistoryTrack();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        LogUtil.i("aaaaaaaaaa  解绑信息回调");
        // The null check makes a repeated disconnect do nothing.
        if (owner.msgService != null) {
            owner.msgService.setCallback(null);
            owner.msgService = null;
        }
    }
}
