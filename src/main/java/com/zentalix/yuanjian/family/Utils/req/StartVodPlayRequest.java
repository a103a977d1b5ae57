/*
 * Gathers the inputs for starting recorded playback over a time range. It holds a login handle,
 * llIpcId, chnID, time strings, recordType, context and the YUV, notify and decode callbacks. Each
 * value goes in by setter and comes back by getter unchanged, with no check of range, order or
 * presence.
 */
package com.zentalix.yuanjian.family.Utils.req;

import com.zentalix.yuanjian.family.Utils.TGClientSDK;

public class StartVodPlayRequest extends BaseRequest {
    private int  loginHandle;
    private long     llIpcId;
    private int      chnID;
    /**
     * The times are opaque strings here. Neither their format nor startTime-before-endTime is
     * enforced, so an empty or reversed range reaches the reader exactly as given.
     */
    private String startTime;
    private String endTime;
    private TGClientSDK.YuvCallBack yuvCB;
    private TGClientSDK.TGNotify nofityCB;
    private TGClientSDK.DecCallBack decCB;
    /**
     * An unchecked int that reads 0 when not set; this class defines no set of allowed values for
     * it.
     */
    private int      recordType;
    private int      context;

    public int getChnID() {
        return chnID;
    }

    public int getContext() {
        return context;
    }

    public TGClientSDK.DecCallBack getDecCB() {
        return decCB;
    }

    public String getEndTime() {
        return endTime;
    }

    public long getLlIpcId() {
        return llIpcId;
    }

    public int getLoginHandle() {
        return loginHandle;
    }

    public TGClientSDK.TGNotify getNofityCB() {
        return nofityCB;
    }

    public int getRecordType() {
        return recordType;
    }

    public String getStartTime() {
        return startTime;
    }

    public TGClientSDK.YuvCallBack getYuvCB() {
        return yuvCB;
    }

    public void setChnID(int chnID) {
        this.chnID = chnID;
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

    public void setLlIpcId(long llIpcId) {
        this.llIpcId = llIpcId;
    }

    public void setLoginHandle(int loginHandle) {
        this.loginHandle = loginHandle;
    }

    public void setNofityCB(TGClientSDK.TGNotify nofityCB) {
        this.nofityCB = nofityCB;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setYuvCB(TGClientSDK.YuvCallBack yuvCB) {
        this.yuvCB = yuvCB;
    }
}
