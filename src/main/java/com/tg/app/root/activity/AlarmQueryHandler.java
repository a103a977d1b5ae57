/*
 * Passes a query reply posted under what 0 to AlarmQueryActivity: the loading indicator is
 * dismissed first, then the string form of msg.obj goes to handleQueryResult.
 */
package com.tg.app.root.activity;

import android.os.Handler;
import android.os.Message;

class AlarmQueryHandler extends Handler {
    final AlarmQueryActivity owner;

    AlarmQueryHandler(AlarmQueryActivity owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                owner.dismissLoading();
                String result = msg.obj.toString();
                owner.handleQueryResult(result);
                break;
        }
    }
}
