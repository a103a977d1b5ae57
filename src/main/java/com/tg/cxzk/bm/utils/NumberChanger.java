/*
 * Progress comes from elapsed uptime, not from counted steps, so late callbacks do not stretch the
 * run. With 1000 ms and 100 ms steps the listener sees roughly 0, 0.1, 0.2 and so on, and a run
 * that is not stopped ends with exactly 1.0.
 */
package com.tg.cxzk.bm.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Steps a scale from 0 to 1 over a duration, calling the listener every step on the UI thread.
 */
public class NumberChanger implements Runnable {
    /**
     * One main-thread handler serves all instances, which is why stop() cancels every changer at
     * once.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public interface UpdateListener {
        void update(double scale);
    }

    private final int durationMs;
    private final int stepMs;
    private final UpdateListener listener;
    private long startTime;

    public NumberChanger(int durationMs, int stepMs, UpdateListener listener) {
        this.durationMs = durationMs;
        this.stepMs = stepMs;
        this.listener = listener;
    }

    public void start() {
        startTime = SystemClock.uptimeMillis();
        handler.post(this);
    }

    /** Stops every running changer. */
    public static void stop() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void run() {
        double scale = Math.min(1.0, (SystemClock.uptimeMillis() - startTime) / (double) durationMs);
        listener.update(scale);
        if (scale < 1.0) {
            handler.postDelayed(this, stepMs);
        }
    }
}
