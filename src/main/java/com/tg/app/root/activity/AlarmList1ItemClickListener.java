/*
 * Opens PlayVideoActivity for the clicked alarm after splitting its device node id into a numeric
 * node id and a channel id.
 */
package com.tg.app.root.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tg.cxzk.bm.R;
import com.tg.cxzk.bm.model.NewAlarmInfo;
import com.tg.cxzk.bm.utils.ToolUtils;
import com.zentalix.yuanjian.family.Utils.LogUtil;

class AlarmList1ItemClickListener implements AdapterView.OnItemClickListener {
    final AlarmListActivity1 owner;

    AlarmList1ItemClickListener(AlarmListActivity1 owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(owner, PlayVideoActivity.class);
        LogUtil.i("position-----" + position);
        // The adapter position is lowered by one before indexing alarms, so list position 1 maps
        // to alarms index 0.
        NewAlarmInfo alarm = (NewAlarmInfo) owner.alarms.get(position - 1);
        intent.putExtra("alarm", alarm);

        // A node id such as "1024_3" yields node_id 1024 and channel_id 3. Any other number of
        // parts shows the wrong_format tip, and non-numeric parts make parseLong or parseInt throw
        // NumberFormatException.
        String[] ids = alarm.getDeviceNodeid().split("_");
        if (ids.length == 2) {
            intent.putExtra("node_id", Long.parseLong(ids[0]));
            intent.putExtra("channel_id", Integer.parseInt(ids[1]));
            intent.putExtra("time", alarm.getAlarmTime());
            // record_type is always 3 from this screen.
            intent.putExtra("record_type", 3);
            intent.putExtra("alarm_type", alarm.getAlarmType());
            intent.putExtra("name", alarm.getDeviceName());
            owner.startActivity(intent);
        } else {
            ToolUtils.showTip(BaseActivity.getActivity(), R.string.wrong_format);
        }
    }
}
