/*
 * Runs the trace activity's buildSegments on a separate thread once the thread is started.
 */
package com.tg.app.root.activity;

class TrackLoadThread extends Thread {

    final HistoryTraceActivity activity;


    TrackLoadThread(HistoryTraceActivity historyTraceActivity) {
        this.activity = historyTraceActivity;
    }

    @Override
    public void run() {
        activity.buildSegments();
    }


}
