/*
 * Handles taps on the swipe menu of AlarmListActivity1 and acts only on item index 0: it either
 * shows the details of an alarm that is already handled or opens HandleAlarmActivity.
 */
package com.tg.app.root.activity;

import android.content.Intent;

import com.tg.cxzk.bm.R;
import com.tg.cxzk.bm.model.NewAlarmInfo;
import com.tg.cxzk.bm.view.ConfirmDialog;
import com.tg.cxzk.bm.view.swipemenu.bean.SwipeMenu;
import com.tg.cxzk.bm.view.swipemenu.interfaces.OnMenuItemClickListener;

class AlarmMenuItemClickListener implements OnMenuItemClickListener {
    final AlarmListActivity1 owner;

    AlarmMenuItemClickListener(AlarmListActivity1 owner) {
        this.owner = owner;
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:
                owner.adapter.notifyDataSetChanged();
                // The position indexes alarms directly, and the alarm is stored as
                // owner.selectedAlarm before the branch.
                owner.selectedAlarm = (NewAlarmInfo) owner.alarms.get(position);
                // Status 1 shows a dialog with the handler's name and remark, kept in
                // owner.confirmDialog; any other status starts HandleAlarmActivity with request
                // code 0.
                if (owner.selectedAlarm.getAlarmStatus() == 1) {
                    String title = owner.getString(R.string.alarm_handled);
                    String content = owner.getString(R.string.alarm_handle_content,
                            owner.selectedAlarm.getHandlePersonName(),
                            owner.selectedAlarm.getRemark());
                    owner.confirmDialog = new ConfirmDialog(owner, title, content, false);
                    owner.confirmDialog.show();
                } else {
                    Intent intent = new Intent(owner, HandleAlarmActivity.class);
                    intent.putExtra("alarm", owner.selectedAlarm);
                    owner.startActivityForResult(intent, 0);
                }
                break;
        }
    }
}
