/*
 * Drives the login request on the handler's thread. Message 0 builds a LoginRequest from the
 * activity's csAddress, account and password, a device id from ToolUtils.getUniqueId and the
 * person login type. It attaches a loading dialog and a LoginRequestCallback, then hands the
 * request to msgService, which LoginServiceConnection must already have set. Codes -1, -2 and -3
 * dismiss the activity's loading dialog and show a tip; -3 shows the text carried in msg.obj.
 */
package com.tg.app.root.activity;

import android.os.Handler;
import android.os.Message;

import com.tg.cxzk.bm.R;
import com.tg.cxzk.bm.utils.ToolUtils;
import com.tg.cxzk.bm.view.LoadingDialog;
import com.zentalix.yuanjian.family.Utils.LogUtil;
import com.zentalix.yuanjian.family.Utils.TGClientSDK;
import com.zentalix.yuanjian.family.Utils.req.LoginRequest;

class LoginHandler extends Handler {

    final LoginActivity activity;


    LoginHandler(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // 进行登录请求
                LoginRequest request = new LoginRequest();
                request.setServerIP(activity.csAddress);
                LogUtil.i("aaaaaaaaaa service ip : " + activity.csAddress);
                // The port is fixed in code; only the address comes from the activity.
                request.setServerPort((short) 13000);
                request.setUser(activity.account);
                request.setPwd(activity.password);
                request.setNodeID(ToolUtils.getUniqueId(activity));
                request.setLoginType(TGClientSDK.TGLoginType.TGLOGIN_Person.getType());
                request.setLoadingDialog(LoadingDialog.getInstance(activity, activity
                .getString(R.string.logining)));
                // The callback keeps this handler so the result can reach the activity.
                request.setRequestCallback(new LoginRequestCallback(this));
                activity.msgService.onLoginClick(request);
                break;

            case -1:
                activity.loadingDialog.dismiss();
                ToolUtils.showTip(activity, R.string.family_errordomain);
                break;

            case -2:
                activity.loadingDialog.dismiss();
                ToolUtils.showTip(activity, R.string.family_erroripaddr);
                break;
            case -3:
                activity.loadingDialog.dismiss();
                ToolUtils.showTip(activity, (String) msg.obj, true);
                break;
            default:
                break;
        }
    }
}
