package com.zentalix.yuanjian.family.Utils.req;

import android.app.Dialog;

import com.zentalix.yuanjian.family.Utils.RequestCallback;

import java.io.Serializable;

/**
 * Base of the platform requests: the callback that gets the result and the dialog shown while the
 * request runs (both optional).
 */
public class BaseRequest implements Serializable {
    /**
     * transient because neither field survives serialization; a Dialog is not Serializable. Both
     * are null after deserialization, and PersonManager skips null.
     */
    private transient RequestCallback requestCallback;
    private transient Dialog loadingDialog;

    public Dialog getLoadingDialog() {
        return loadingDialog;
    }

    public RequestCallback getRequestCallback() {
        return requestCallback;
    }

    public void setLoadingDialog(Dialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    public void setRequestCallback(RequestCallback requestCallback) {
        this.requestCallback = requestCallback;
    }
}
