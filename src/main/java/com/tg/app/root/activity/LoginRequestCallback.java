/*
 * Receives the login request's completion code. After the base class handles it, the code is
 * logged, and the activity's loginSuccess runs only when the code is non-zero; zero does nothing
 * here.
 */
package com.tg.app.root.activity;

import com.zentalix.yuanjian.family.Utils.LogUtil;
import com.zentalix.yuanjian.family.Utils.RequestCallback;

class LoginRequestCallback extends RequestCallback {

    final LoginHandler handler;


    LoginRequestCallback(LoginHandler loginHandler) {
        this.handler = loginHandler;
    }

    @Override
    public void onPostExecute(int returnCode) {
        super.onPostExecute(returnCode);
        LogUtil.i("aaaaaaaaaaaa login resutl " + returnCode);

        if (returnCode != 0) {
            handler.activity.loginSuccess();
        }
    }

}
