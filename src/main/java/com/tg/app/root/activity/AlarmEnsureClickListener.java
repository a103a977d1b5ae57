/*
 * Checks the alarm-handling form, then submits it on a background thread. For request type 1 the
 * typed content must not be empty, and it is copied into the activity's handleContent. For type 2
 * a pre-handle date must already be set. When the check passes, a new AlarmHandleThread is stored
 * in requestThread and started; when it fails, a tip is shown. Any other requestType does nothing.
 */
package com.tg.app.root.activity;

import android.text.TextUtils;
import android.view.View;

import com.tg.cxzk.bm.R;
import com.tg.cxzk.bm.utils.ToolUtils;

class AlarmEnsureClickListener implements View.OnClickListener {

    final HandleAlarmActivity activity;


    AlarmEnsureClickListener(HandleAlarmActivity handleAlarmActivity) {
        this.activity = handleAlarmActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.requestType == 1) {
            if (!TextUtils.isEmpty(activity.contentEdit.getText())) {
                activity.handleContent = activity.contentEdit.getText().toString();
                activity.requestThread = activity.new AlarmHandleThread();
                activity.requestThread.start();
            } else {
                ToolUtils.showTip(activity, R.string.hint_handle);
            }
        } else if (activity.requestType == 2) {
            if (activity.preHandleDate != null) {
                activity.requestThread = activity.new AlarmHandleThread();
                activity.requestThread.start();
            } else {
                ToolUtils.showTip(activity, R.string.hint_prehandle_time);
            }
        }
    }
}
