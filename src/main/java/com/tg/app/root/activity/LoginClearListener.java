/*
 * Empties both server address fields and writes empty strings to the saved login_cs_address and
 * login_ws_address preferences, so the cleared values stay cleared.
 */
package com.tg.app.root.activity;

import android.view.View;

class LoginClearListener implements View.OnClickListener {

    final LoginActivity activity;


    LoginClearListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        activity.ipAddressEdit.setText("");
        activity.wsAddressEdit.setText("");
        activity.preferences.put("login_cs_address", "");
        activity.preferences.put("login_ws_address", "");
    }

}
