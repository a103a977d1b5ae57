/*
 * Calls the trace activity's start when run, so start can be posted or delayed as a Runnable.
 */
package com.tg.app.root.activity;

class PlaybackRunnable implements Runnable {

    final HistoryTraceActivity activity;


    PlaybackRunnable(HistoryTraceActivity historyTraceActivity) {
        this.activity = historyTraceActivity;
    }

    @Override
    public void run() {

        activity.start();
    }
}
