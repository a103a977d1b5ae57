/*
 * Toggles track playback. Pausing clears isPlaying and running and shows the start image. Starting
 * sets both flags, shows the stop image, copies pickedSegment to selectedSegment so the chosen
 * segment takes effect, and then calls start.
 */
package com.tg.app.root.activity;

import android.view.View;

import com.tg.cxzk.bm.R;

class TraceStartClickListener implements View.OnClickListener {

    final HistoryTraceActivity activity;


    TraceStartClickListener(HistoryTraceActivity historyTraceActivity) {
        this.activity = historyTraceActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isPlaying) {
            activity.isPlaying = false;
            activity.running = false;
            activity.startButton.setImageResource(R.drawable.start_nomal);
        } else {
            activity.isPlaying = true;
            activity.running = true;
            activity.startButton.setImageResource(R.drawable.stop_normal);
            activity.selectedSegment = activity.pickedSegment;
            activity.start();
        }
    }
}
