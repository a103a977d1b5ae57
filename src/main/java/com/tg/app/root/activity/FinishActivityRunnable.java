package com.tg.app.root.activity;

class FinishActivityRunnable implements Runnable {
    final TrackWebviewActivity.JavascriptBridge activityRef;

    FinishActivityRunnable(TrackWebviewActivity.JavascriptBridge bridge) {
        this.activityRef = bridge;
    }

    /**
     * Finishes the activity held in the bridge's activityRef.
     */
    @Override
    public void run() {
        (activityRef.activityRef.get()).finish();
    }
}
