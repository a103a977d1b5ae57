/*
 * Raises playDelayMs by 10 on each click, but only while it is at most 290; for example, 290
 * becomes 300 and 300 stays 300.
 */
package com.tg.app.root.activity;

import android.view.View;

class TraceSubtractClickListener implements View.OnClickListener {

    final HistoryTraceActivity activity;


    TraceSubtractClickListener(HistoryTraceActivity historyTraceActivity) {
        this.activity = historyTraceActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.playDelayMs <= 290) {
            activity.playDelayMs += 10;
        }
    }
}
