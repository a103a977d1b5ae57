/*
 * Checks connectivity and credentials before logging in. With no network a tip is shown. On a
 * connection other than Wi-Fi the keyboard is hidden and a LoginConfirmDialog asks before mobile
 * data is used, and the dialog's confirm action does the rest. On Wi-Fi the trimmed account and
 * password are stored on the activity, and startLogin runs only when both are non-empty.
 */
package com.tg.app.root.activity;

import android.text.TextUtils;
import android.view.View;

import com.tg.cxzk.bm.R;
import com.tg.cxzk.bm.utils.ToolUtils;

class LoginClickListener implements View.OnClickListener {

    final LoginActivity activity;


    LoginClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        if (ToolUtils.isNetworkAvailable(activity)) {
            if (!ToolUtils.isWifiConnected(activity)) {
                ToolUtils.hideKeyBoard(activity);
                new LoginConfirmDialog(this, activity, activity.getString(R.string.tip), activity
                                       .getString(R.string.use_mobile_data)).show();
                // Returns here so login waits for the dialog's answer.
                return;
            }
            activity.account = activity.accountEdit.getText().toString().trim();
            activity.password = activity.passwordEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(activity.account) && !TextUtils.isEmpty(activity.password)) {
                ToolUtils.hideKeyBoard(activity);
                activity.startLogin();
            } else {
                ToolUtils.showTip(activity, R.string.account_or_password_null);
            }

        } else {
            ToolUtils.showTip(activity, R.string.network_exception);
        }
    }
}
