/*
 * Applies trace screen updates on the handler's thread by code. Code 456 shows the segment list
 * and refreshes its adapter, 123 passes the track JSON in obj to parseTrackResponse, and 789 sets
 * the start button back to the image used while not playing.
 */
package com.tg.app.root.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tg.cxzk.bm.R;

import org.json.JSONObject;

class TraceHandler extends Handler {

    final HistoryTraceActivity activity;


    TraceHandler(HistoryTraceActivity historyTraceActivity) {
        this.activity = historyTraceActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 456:
                activity.listView.setVisibility(View.VISIBLE);
                activity.adapter.notifyDataSetChanged();
                break;
            case 123:// 获取轨迹json
                activity.parseTrackResponse((JSONObject) msg.obj);
                break;
            case 789:
                activity.startButton.setImageResource(R.drawable.start_nomal);
            default:
                break;
        }
    }
}
