/*
 * Carries one error code to the login activity's handler thread and, when run, passes the code and
 * the activity to ToolUtils.getErrorInfo.
 */
package com.tg.app.root.activity;

import com.tg.cxzk.bm.utils.ToolUtils;

class LoginErrorRunnable implements Runnable {

    final LoginCallback callback;

    final int errorCode;


    LoginErrorRunnable(LoginCallback loginCallback, int error) {
        this.callback = loginCallback;
        this.errorCode = error;
    }

    @Override
    public void run() {
        ToolUtils.getErrorInfo(callback.activity, errorCode);
    }
}
