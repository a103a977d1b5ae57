/*
 * Connects the login screen to the message service. On connect it keeps the service from the
 * binder and registers the activity's mainCallback; on disconnect it removes that callback.
 */
package com.tg.app.root.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zentalix.yuanjian.family.Utils.service.MsgService;

class LoginServiceConnection implements ServiceConnection {

    final LoginActivity activity;


    LoginServiceConnection(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder is cast to MsgService.MyBinder, so only that service's binder is expected
        // here.
        activity.msgService = ((MsgService.MyBinder) service).getService();
        activity.msgService.setCallback(activity.mainCallback);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.msgService.removeCallback(activity.mainCallback);

    }

}
