/*
 * Input holder for starting real-time play: a login handle, llIpcId, chnID and YUV and decode
 * callbacks, each set and read through plain accessors. Unlike the stream and playback requests,
 * it has no notify callback and no context field.
 */
package com.zentalix.yuanjian.family.Utils.req;

import com.zentalix.yuanjian.family.Utils.TGClientSDK;

public class StartRealPlayRequest extends BaseRequest {
    private int loginHandle;
    private long llIpcId;
    private int chnID;
    /**
     * Both callbacks stay null unless set, and the references are passed through without copying.
     */
    private TGClientSDK.YuvCallBack yuvCB;
    private TGClientSDK.DecCallBack decCB;

    public int getChnID() {
        return chnID;
    }

    public TGClientSDK.DecCallBack getDecCB() {
        return decCB;
    }

    public long getLlIpcId() {
        return llIpcId;
    }

    public int getLoginHandle() {
        return loginHandle;
    }

    public TGClientSDK.YuvCallBack getYuvCB() {
        return yuvCB;
    }

    public void setChnID(int chnID) {
        this.chnID = chnID;
    }

    public void setDecCB(TGClientSDK.DecCallBack decCB) {
        this.decCB = decCB;
    }

    public void setLlIpcId(long llIpcId) {
        this.llIpcId = llIpcId;
    }

    public void setLoginHandle(int loginHandle) {
        this.loginHandle = loginHandle;
    }

    public void setYuvCB(TGClientSDK.YuvCallBack yuvCB) {
        this.yuvCB = yuvCB;
    }
}
