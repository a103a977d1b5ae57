/*
 * Receives service errors for the login screen and posts each code to the activity's handler, so
 * LoginErrorRunnable reports it on that handler's thread.
 */
package com.tg.app.root.activity;

import com.zentalix.yuanjian.family.Utils.service.MainCallbackImp;

class LoginCallback extends MainCallbackImp {

    final LoginActivity activity;


    LoginCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    /**
     * 接收监听服务回调到UI上
     */
    @Override
    public void onError(final int errorCode) {
        activity.handler.post(new LoginErrorRunnable(this, errorCode));
    }
}
