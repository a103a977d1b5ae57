/*
 * Turns the status code posted for an alarm-handling request into feedback on the handler's
 * thread. Code 0 builds a result Intent that carries requestType as alarm_status plus the fields
 * that type used, returns it with RESULT_OK, shows a success tip and closes the activity. Codes 1,
 * -1 and 957 only show a tip, and any other code is ignored.
 */
package com.tg.app.root.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.tg.cxzk.bm.R;
import com.tg.cxzk.bm.utils.ToolUtils;

class AlarmResultHandler extends Handler {

    final HandleAlarmActivity activity;


    AlarmResultHandler(HandleAlarmActivity handleAlarmActivity) {
        this.activity = handleAlarmActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 0:
                Intent data = new Intent();
                data.putExtra("alarm_status", activity.requestType);
                // Type 1 returns the remark text and the account, and type 2 returns the
                // pre-handle time and the account. Any other type returns only the status.
                if (activity.requestType == 1) {
                    data.putExtra("remark", activity.handleContent);
                    data.putExtra("username", activity.lastAccount);
                } else if (activity.requestType == 2) {
                    data.putExtra("alarm_prehandle_time", activity.preHandleTime);
                    data.putExtra("username", activity.lastAccount);
                }
                activity.setResult(Activity.RESULT_OK, data);
                ToolUtils.showTip(activity, R.string.submit_success);

                activity.finish();
                break;
            case 1:
                ToolUtils.showTip(activity, R.string.tip_empty_handle_message);
                break;
            case -1:
                ToolUtils.showTip(activity, R.string.tip_handle_fail);
                break;
            // 告警已处理过
            case 957:
                ToolUtils.showTip(activity, R.string.alarm_processed);
                break;
            default:
                break;
        }
    }
}
