package com.tg.app.root.activity;

import android.content.Context;
import android.text.TextUtils;

import com.tg.cxzk.bm.R;
import com.tg.cxzk.bm.utils.ToolUtils;
import com.tg.cxzk.bm.view.ConfirmDialog;

class LoginConfirmDialog extends ConfirmDialog {

    final LoginClickListener activity;


    LoginConfirmDialog(LoginClickListener loginClickListener, Context context, String title, String text) {
        super(context, title, text);
        this.activity = loginClickListener;
    }

    @Override
    public void configmYes() {

        activity.activity.account = activity.activity.accountEdit.getText().toString().trim();
        activity.activity.password = activity.activity.passwordEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(activity.activity.account) && !TextUtils.isEmpty(activity.activity.password)) {

            LoginActivity.beginTotalBytes = ToolUtils.getTotalBytes(activity.activity);

            activity.activity.startLogin();

        } else {
            ToolUtils.showTip(activity.activity, R.string.account_or_password_null);
        }
        dismiss();
    }

}
