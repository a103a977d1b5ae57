/*
 * Calls the main activity's setMarker when run, so MainCallback can post that work to uiHandler.
 */
package com.tg.app.root.activity;

class MainMarkerRunnable implements Runnable {

    final MainCallback callback;


    MainMarkerRunnable(MainCallback mainCallback) {
        this.callback = mainCallback;
    }

    @Override
    public void run() {
        callback.activity.setMarker();
    }
}
