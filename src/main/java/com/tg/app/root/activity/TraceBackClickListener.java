/*
 * Closes the history trace activity when its view is clicked.
 */
package com.tg.app.root.activity;

import android.view.View;

class TraceBackClickListener implements View.OnClickListener {

    final HistoryTraceActivity activity;


    TraceBackClickListener(HistoryTraceActivity historyTraceActivity) {
        this.activity = historyTraceActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
