/*
 * Parameters for starting a live stream: identifiers, login handle and context, plus notify, YUV
 * and decode callbacks from TGClientSDK. Each field is written by its setter and returned
 * unchanged by its getter, with no validation. Unset ints and the long read 0, and unset callbacks
 * read null.
 */
package com.zentalix.yuanjian.family.Utils.req;

import com.zentalix.yuanjian.family.Utils.TGClientSDK;

public class RealStreamRequest extends BaseRequest {
    /**
     * Static accessor for the serialVersionUID constant declared below; it returns the same value
     * for every instance.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    private static final long serialVersionUID = 3304791690816817248L;
    private long ipcNid;
    /**
     * Passed through untouched: whatever int the caller stores is what getContext returns.
     */
    private int context;
    private int chanleId;
    private int loginHandle;
    private TGClientSDK.TGNotify nofityCB;
    private TGClientSDK.YuvCallBack yucCallback;
    private TGClientSDK.DecCallBack decCallback;

    public int getChanleId() {
        return chanleId;
    }

    public int getContext() {
        return context;
    }

    public TGClientSDK.DecCallBack getDecCallback() {
        return decCallback;
    }

    public long getIpcNid() {
        return ipcNid;
    }

    public int getLoginHandle() {
        return loginHandle;
    }

    public TGClientSDK.TGNotify getNofityCB() {
        return nofityCB;
    }

    public TGClientSDK.YuvCallBack getYucCallback() {
        return yucCallback;
    }

    public void setChanleId(int chanleId) {
        this.chanleId = chanleId;
    }

    public void setContext(int context) {
        this.context = context;
    }

    public void setDecCallback(TGClientSDK.DecCallBack decCallback) {
        this.decCallback = decCallback;
    }

    public void setIpcNid(long ipcNid) {
        this.ipcNid = ipcNid;
    }

    public void setLoginHandle(int loginHandle) {
        this.loginHandle = loginHandle;
    }

    public void setNofityCB(TGClientSDK.TGNotify nofityCB) {
        this.nofityCB = nofityCB;
    }

    public void setYucCallback(TGClientSDK.YuvCallBack yucCallback) {
        this.yucCallback = yucCallback;
    }
}
