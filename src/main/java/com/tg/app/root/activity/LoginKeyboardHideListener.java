/*
 * On click, once the activity's dropDownReady flag is set, hides the soft keyboard and sends
 * message 3 to dropDownHandler after 100 ms.
 */
package com.tg.app.root.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class LoginKeyboardHideListener implements View.OnClickListener {

    final LoginActivity activity;


    LoginKeyboardHideListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.dropDownReady) {
            // 隐藏软键盘
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                                         Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.accountEdit.getWindowToken(), 0);
            // Code 3 is the one LoginAccountHandler uses to open the account drop-down.
            activity.dropDownHandler.sendEmptyMessageDelayed(3, 100);
        }

    }
}
