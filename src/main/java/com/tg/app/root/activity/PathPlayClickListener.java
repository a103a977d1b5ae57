/*
 * Checks the path period picked in GPSPathFragment, then opens TrackWebviewActivity with the
 * times, channel, node and name as extras.
 */
package com.tg.app.root.activity;

import android.content.Intent;
import android.view.View;

import com.tg.cxzk.bm.utils.ToolUtils;

import java.text.ParseException;
import java.util.Date;

class PathPlayClickListener implements View.OnClickListener {
    final GPSPathFragment owner;

    PathPlayClickListener(GPSPathFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Date startTime = null;
        try {
            startTime = owner.dateFormat.parse(owner.startTimeText);
            Date endTime = owner.dateFormat.parse(owner.endTimeText);
            // This counts whole days between the parsed times, truncated: 23 hours gives 0 and
            // passes, while 24 hours or more gives at least 1 and shows the tip instead of
            // opening.
            long days = (endTime.getTime() - startTime.getTime()) / (1000 * 60 * 60 * 24);
            if (days >= 1) {
                ToolUtils.showTip(owner.getActivity(), "查询的时间不能大于一天", true);
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(owner.getActivity(), TrackWebviewActivity.class);
        // The start time goes under the key "star_time", so any reader must use that exact
        // spelling.
        intent.putExtra("star_time", owner.startTimeText);
        intent.putExtra("end_time", owner.endTimeText);
        intent.putExtra("channel_id", owner.channelId);
        intent.putExtra("node_id", owner.nodeId);
        intent.putExtra("name", owner.itemName);
        owner.startActivity(intent);
    }
}
