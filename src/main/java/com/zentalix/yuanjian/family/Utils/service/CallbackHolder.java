/*
 * Holds at most one listener and forwards error codes to it, dropping them while no listener is
 * set.
 */
package com.zentalix.yuanjian.family.Utils.service;

public abstract class CallbackHolder {
    protected BaseCallback callback;

    public void setCallback(BaseCallback callback) {
        this.callback = callback;
    }

    protected void notifyError(int code) {
        if (this.callback != null) {
            this.callback.onError(code);
        }
    }


}
