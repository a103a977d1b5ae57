/*
 * On click, either shows a read-only dialog for an alarm that is already handled or opens
 * HandleAlarmActivity so that the owner's alarmInfo can be handled.
 */
package com.tg.app.root.activity;

import android.content.Intent;
import android.view.View;

import com.tg.cxzk.bm.R;
import com.tg.cxzk.bm.view.ConfirmDialog;

class AlarmConfirmClickListener implements View.OnClickListener {
    final AlarmLiveActivity owner;

    AlarmConfirmClickListener(AlarmLiveActivity alarmLiveActivity) {
        this.owner = alarmLiveActivity;
    }

    @Override
    public void onClick(View v) {
        // Status 1 counts as handled: the dialog fills alarm_handle_content with the handler's
        // name and the remark, and the dialog is kept in owner.confirmDialog.
        if (owner.alarmInfo.getAlarmStatus() == 1) {
            String title = owner.getString(R.string.alarm_handled);
            String content = owner.getString(R.string.alarm_handle_content,
                    owner.alarmInfo.getHandlePersonName(),
                    owner.alarmInfo.getRemark());
            owner.confirmDialog = new ConfirmDialog(owner, title, content, false);
            owner.confirmDialog.show();
        } else {
            // Any other status opens the handling screen with request code 0 and the alarm as the
            // "alarm" extra.
            Intent intent = new Intent(owner, HandleAlarmActivity.class);
            intent.putExtra("alarm", owner.alarmInfo);
            owner.startActivityForResult(intent, 0);
        }
    }
}
