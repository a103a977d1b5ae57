/*
 * Handles reconnect updates posted by the dispatcher. A message with what 1 carries ConnectStates
 * in arg1, and the toast shows true only when that value is 1.
 */
package com.zentalix.yuanjian.family.Utils.service;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ReconnectHandler extends Handler {
    final MsgService service;

    ReconnectHandler(MsgService service){
        this.service = service;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:

                int status = msg.arg1;
                Toast.makeText(service, "reconnect status : " + (status == 1), Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
