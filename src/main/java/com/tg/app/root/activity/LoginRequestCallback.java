package com.tg.app.root.activity;

import com.zentalix.yuanjian.family.Utils.LogUtil;
import com.zentalix.yuanjian.family.Utils.RequestCallback;

class LoginRequestCallback extends RequestCallback {

    final LoginHandler activity;


    LoginRequestCallback(LoginHandler loginHandler) {
        this.activity = loginHandler;
    }

    @Override
    public void onPostExecute(int returnCode) {
        super.onPostExecute(returnCode);
        LogUtil.i("aaaaaaaaaaaa login resutl " + returnCode);

        if (returnCode != 0) {
            activity.activity.loginSuccess();
        }
    }

}
