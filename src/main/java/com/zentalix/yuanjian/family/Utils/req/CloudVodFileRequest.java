/*
 * Plain carrier of parameters for a playback call keyed by fileId. It holds a login handle, ipcId,
 * hwnd and context, plus decode, YUV and notify callbacks from TGClientSDK. Values go in through
 * setters and come out unchanged through getters. Nothing checks ranges or call order, so any
 * field never set reads as 0 or null.
 */
package com.zentalix.yuanjian.family.Utils.req;

import com.zentalix.yuanjian.family.Utils.TGClientSDK;

public class CloudVodFileRequest extends BaseRequest {
    private int loginHandle;
    private long ipcId;
    private int fileId;
    private int hwnd;
    private int context;
    private TGClientSDK.DecCallBack decCB;
    private TGClientSDK.YuvCallBack yuvCB;
    /**
     * Each callback field holds only the reference given to its setter, so a request built without
     * one of them hands null to whatever reads it.
     */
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

    public int getFileId() {
        return fileId;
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

    public void setFileId(int fileId) {
        this.fileId = fileId;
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

    public void setYuvCB(TGClientSDK.YuvCallBack yuvCB) {
        this.yuvCB = yuvCB;
    }
}
