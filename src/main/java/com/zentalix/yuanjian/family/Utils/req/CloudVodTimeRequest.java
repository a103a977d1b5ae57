/*
 * Parameter holder for a time-range playback request. It has the same shape as the file-keyed
 * variant, but startTime and endTime strings take the place of a file id. Callers set the handle,
 * ids, window and context values and the three callbacks, and the getters return them unchanged.
 */
package com.zentalix.yuanjian.family.Utils.req;

import com.zentalix.yuanjian.family.Utils.TGClientSDK;

public class CloudVodTimeRequest extends BaseRequest {
    private int loginHandle;
    private long ipcId;
    /**
     * Both times are stored as opaque strings. No format is parsed or checked here, and nothing
     * ensures that startTime comes before endTime.
     */
    private String startTime;
    private String endTime;
    private int hwnd;
    /**
     * Stored as given and returned by getContext; it reads 0 when never set.
     */
    private int context;
    private TGClientSDK.DecCallBack decCB;
    private TGClientSDK.YuvCallBack yuvCB;
    private TGClientSDK.TGNotify nofityCB;

    public int getLoginHandle() {
        return loginHandle;
    }

    public int getContext() {
        return context;
    }

    public int getHwnd() {
        return hwnd;
    }

    public long getIpcId() {
        return ipcId;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public TGClientSDK.DecCallBack getDecCB() {
        return decCB;
    }

    public TGClientSDK.TGNotify getNofityCB() {
        return nofityCB;
    }

    public TGClientSDK.YuvCallBack getYuvCB() {
        return yuvCB;
    }

    public void setContext(int context) {
        this.context = context;
    }

    public void setDecCB(TGClientSDK.DecCallBack decCB) {
        this.decCB = decCB;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setHwnd(int hwnd) {
        this.hwnd = hwnd;
    }

    public void setIpcId(long ipcId) {
        this.ipcId = ipcId;
    }

    public void setLoginHandle(int loginHandle) {
        this.loginHandle = loginHandle;
    }

    public void setNofityCB(TGClientSDK.TGNotify nofityCB) {
        this.nofityCB = nofityCB;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setYuvCB(TGClientSDK.YuvCallBack yuvCB) {
        this.yuvCB = yuvCB;
    }
}
