/*
 * Handles messages for AlarmListActivity on the handler's thread: what 1 redraws the list, 0
 * applies posted alarms, 3 shows a posted error string, and other codes are ignored.
 */
package com.tg.app.root.activity;

import android.os.Handler;
import android.os.Message;

import com.tg.cxzk.bm.model.NewAlarmInfo;
import com.tg.cxzk.bm.utils.ToolUtils;

import java.util.List;

class AlarmListHandler extends Handler {
    final AlarmListActivity owner;

    AlarmListHandler(AlarmListActivity activity) {
        this.owner = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                owner.notifyDataSetChanged();
                break;
            case 0: {
                // Both the footer and the header refresh are ended, so whichever pull direction
                // started the load stops its indicator.
                owner.refreshView.onFooterRefreshComplete();
                owner.refreshView.onHeaderRefreshComplete();
                List<NewAlarmInfo> alarmInfos = (List<NewAlarmInfo>) msg.obj;
                // updateList receives true only when arg1 is 0, and msg.obj must be a List of
                // NewAlarmInfo.
                owner.updateList(alarmInfos,msg.arg1 == 0);
                owner.notifyDataSetChanged();
                break;
            }
            case 3: {
                owner.refreshView.onFooterRefreshComplete();
                owner.refreshView.onHeaderRefreshComplete();
                String result = (String) msg.obj;
                ToolUtils.showTip(owner, result, true);
                break;
            }
        }
    }
}
