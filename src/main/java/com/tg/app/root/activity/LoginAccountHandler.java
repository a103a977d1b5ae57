/*
 * Runs the login screen's account drop-down actions on the handler's thread, chosen by msg.what.
 * Code 1 fills the account field from the picked entry, 2 deletes an entry, 3 opens the drop-down
 * under the account layout and 4 starts automatic login. Indexes arrive in the message Bundle.
 */
package com.tg.app.root.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class LoginAccountHandler extends Handler {

    final LoginActivity activity;


    LoginAccountHandler(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle b = msg.getData();
        switch (msg.what) {
            case 1:
                int selectIndex = b.getInt("selectIndex");
                activity.accountEdit.setText(activity.accountList.get(selectIndex));
                // Puts the cursor after the trimmed account text.
                activity.accountEdit.setSelection(activity.accountEdit.getText().toString().trim().length());
                activity.dropDownWindow.dismiss();
                break;
            case 2:
                int deleteIndex = b.getInt("deleteIndex");
                // A negative or out-of-range index is ignored, so neither the list nor the stored
                // accounts change.
                if (deleteIndex >= 0) {
                    if (activity.accountList.size() > deleteIndex) {
                        activity.accountList.remove(deleteIndex);
                        // removeAccount gets the list index plus one, so list position 0 is passed
                        // as 1.
                        LoginActivity.removeAccount(activity, deleteIndex + 1);
                        activity.optionsAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 3:
                activity.dropDownWindow.showAsDropDown(activity.accountLayout, 0, 0);
                break;
            case 4:
                activity.autoLoginRunnable();
                break;
        }
    }
}
