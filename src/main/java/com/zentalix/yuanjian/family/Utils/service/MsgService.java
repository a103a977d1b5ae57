/*
 * Runs as a bound, sticky Android service that owns the SDK client's lifetime and routes its
 * messages to the page that registered a callback. onCreate initializes the SDK and the callback
 * holder, and onDestroy tears the SDK down. Pages bind through MyBinder, then call setCallback and
 * later removeCallback. The shared SdkCallbackDispatcher reads callbackHolder, loggingIn and
 * reconnectHandler directly from this service.
 */
package com.zentalix.yuanjian.family.Utils.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.zentalix.yuanjian.family.Utils.PersonManager;
import com.zentalix.yuanjian.family.Utils.TGClientSDK;
import com.zentalix.yuanjian.family.Utils.req.LoginRequest;

public class MsgService extends Service {
    private final IBinder binder = new MyBinder();
    /**
     * The dispatcher checks this so that a login-elsewhere error is broadcast only after
     * onLoginClick has started a login.
     */
    boolean loggingIn = false;
    ServiceCallbackHolder callbackHolder;
    public class MyBinder extends Binder {
        public MsgService getService(){
            return  MsgService.this;
        }
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, so the SDK is
        // initialized again in onCreate.
        return START_STICKY;
    }

    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        callbackHolder = new ServiceCallbackHolder();
        TGClientSDK.getInstance().TGClient_Init();
    }
    private TGClientSDK.MsgCallBack sdkCallback = new SdkCallbackDispatcher(this);

    public void onDestroy() {
        TGClientSDK.getInstance().TGClient_Destroy();
        super.onDestroy();
    }

    public void setCallback(BaseCallback callback) {
        if (callbackHolder == null) {
            callbackHolder = new ServiceCallbackHolder();
        }

        callbackHolder.setCallback(callback);
    }

    /**
     * Clears the callback only if it is the one passed in; a newer page's callback stays.
     */
    public void removeCallback(BaseCallback callback) {
        // Compares by identity, so a page leaving after another page registered cannot clear the
        // newer callback.
        if (callbackHolder.callback == callback)
            callbackHolder.setCallback(null);
    }

    public void onLoginClick(LoginRequest request){
        // Attaching the dispatcher here lets the login response flow through the same routing as
        // every other SDK message.
        request.setCallback(sdkCallback);
        loggingIn = true;
        PersonManager.getPersonManager().doLogin(request);
    }

    Handler reconnectHandler = new ReconnectHandler(this);

}
