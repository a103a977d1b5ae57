/*
 * Carries the inputs for a demo playback start. These are a login handle, the pIp string with
 * nPort, llIpcId, nChannel, hWnd and context, plus decode, YUV and notify callbacks. Setters store
 * each value and getters return it unchanged. Nothing checks that pIp or nPort are set before the
 * request is read.
 */
package com.zentalix.yuanjian.family.Utils.req;

import com.zentalix.yuanjian.family.Utils.TGClientSDK;

public class StartDemoVodRequest extends BaseRequest {
    private int  loginHandle;
    private String   pIp;
    private long     llIpcId;
    /**
     * nChannel and nPort are signed shorts limited to -32768..32767. A port such as 50000, passed
     * in through a cast, comes back as -15536.
     */
    private short    nChannel;
    private short    nPort;
    private int      hWnd;
    /**
     * Stored and returned as given; it reads 0 when no setter call is made.
     */
    private int      context;
    private TGClientSDK.DecCallBack decCB;
    private TGClientSDK.YuvCallBack yuvCB;
    private TGClientSDK.TGNotify nofityCB;

    public int getContext() {
        return context;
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

    public TGClientSDK.TGNotify getNofityCB() {
        return nofityCB;
    }

    public TGClientSDK.YuvCallBack getYuvCB() {
        return yuvCB;
    }

    public int gethWnd() {
        return hWnd;
    }

    public short getnChannel() {
        return nChannel;
    }

    public short getnPort() {
        return nPort;
    }

    public String getpIp() {
        return pIp;
    }

    public void setContext(int context) {
        this.context = context;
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

    public void setNofityCB(TGClientSDK.TGNotify nofityCB) {
        this.nofityCB = nofityCB;
    }

    public void setYuvCB(TGClientSDK.YuvCallBack yuvCB) {
        this.yuvCB = yuvCB;
    }

    public void sethWnd(int hWnd) {
        this.hWnd = hWnd;
    }

    public void setnChannel(short nChannel) {
        this.nChannel = nChannel;
    }

    public void setnPort(short nPort) {
        this.nPort = nPort;
    }

    public void setpIp(String pIp) {
        this.pIp = pIp;
    }
}
