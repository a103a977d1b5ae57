/*
 * Confirmation dialog for logging in over mobile data. Its yes action reads and trims the
 * credentials again and starts login when both are non-empty, otherwise it shows a tip. The dialog
 * dismisses itself in either case.
 */
package com.tg.app.root.activity;

import android.content.Context;
import android.text.TextUtils;

import com.tg.cxzk.bm.R;
import com.tg.cxzk.bm.utils.ToolUtils;
import com.tg.cxzk.bm.view.ConfirmDialog;

class LoginConfirmDialog extends ConfirmDialog {

    final LoginClickListener listener;


    LoginConfirmDialog(LoginClickListener loginClickListener, Context context, String title, String text) {
        super(context, title, text);
        this.listener = loginClickListener;
    }

    @Override
    public void configmYes() {

        listener.activity.account = listener.activity.accountEdit.getText().toString().trim();
        listener.activity.password = listener.activity.passwordEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(listener.activity.account) && !TextUtils.isEmpty(listener.activity.password)) {

            // Saves the device's byte counter in the static beginTotalBytes before login starts;
            // only this mobile-data path sets it.
            LoginActivity.beginTotalBytes = ToolUtils.getTotalBytes(listener.activity);

            listener.activity.startLogin();

        } else {
            ToolUtils.showTip(listener.activity, R.string.account_or_password_null);
        }
        dismiss();
    }

}
