/*
 * Opens the live view for a tapped alarm row. The alarm's device node id is split into node and
 * channel. Those values go into the intent with the alarm, its time, type and device name. A
 * malformed id shows a tip instead of navigating.
 */
package com.tg.app.root.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tg.cxzk.bm.R;
import com.tg.cxzk.bm.model.NewAlarmInfo;
import com.tg.cxzk.bm.utils.ToolUtils;

class AlarmItemClickListener implements AdapterView.OnItemClickListener {

    final AlarmListActivity activity;

    AlarmItemClickListener(AlarmListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, AlarmLiveActivity.class);
        // Row positions map straight onto activity.alarms, so the list must be the one the adapter
        // shows.
        NewAlarmInfo info = (NewAlarmInfo) activity.alarms.get(position);
        intent.putExtra("alarm", info);

        // The expected form is "node_channel", e.g. "1001_2" gives node 1001 and channel 2; both
        // parts must be numeric or the parse calls throw.
        String ids[] = info.getDeviceNodeid().split("_");
        if (ids.length == 2) {
            intent.putExtra("node_id", Long.parseLong(ids[0]));
            intent.putExtra("channel_id", Integer.parseInt(ids[1]));
            intent.putExtra("time", info.getAlarmTime());
            intent.putExtra("record_type", 3);
            intent.putExtra("alarm_type", info.getAlarmType());
            intent.putExtra("name", info.getDeviceName());
            activity.startActivity(intent);

        } else {
            // Any other part count, such as "1001" or "1_2_3", lands here and no activity starts.
            ToolUtils.showTip(BaseActivity.getActivity(), R.string.wrong_format);
        }

    }
}
