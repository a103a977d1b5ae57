package com.tg.cxzk.bm.utils;

/**
 * A Runnable that carries the data it was made with to run(Object).
 */
public abstract class SDKRunable implements Runnable {
    private final Object data;

    public SDKRunable(Object data) {
        this.data = data;
    }

    public abstract void run(Object data);

    @Override
    public void run() {
        // Passes the object given at construction, so a subclass needs no field of its own to
        // reach it.
        run(data);
    }
}
