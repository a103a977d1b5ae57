/*
 * When run, finishes the activity obtained from the given bridge's activityRef.
 */
package com.tg.app.root.activity;

class FinishActivityRunnable implements Runnable {
    final TrackWebviewActivity.JavascriptBridge bridge;

    FinishActivityRunnable(TrackWebviewActivity.JavascriptBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        (bridge.activityRef.get()).finish();
    }
}
