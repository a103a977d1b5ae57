/*
 * Lowers playDelayMs by 10 on each click, but only when it is at least 10, so it cannot go
 * negative; for example, 10 becomes 0 and 5 stays 5.
 */
package com.tg.app.root.activity;

import android.view.View;

class TraceAddClickListener implements View.OnClickListener {

    final HistoryTraceActivity activity;


    TraceAddClickListener(HistoryTraceActivity historyTraceActivity) {
        this.activity = historyTraceActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.playDelayMs >= 10) {
            activity.playDelayMs -= 10;
        }
    }
}
