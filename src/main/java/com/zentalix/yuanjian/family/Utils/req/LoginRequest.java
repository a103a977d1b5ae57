/*
 * Bundles login inputs for a caller to fill through setters and read through getters: credentials,
 * nodeID, server address and port, loginType and a TGClientSDK.MsgCallBack. No field is checked or
 * given an explicit default.
 */
package com.zentalix.yuanjian.family.Utils.req;

import com.zentalix.yuanjian.family.Utils.TGClientSDK;

public class LoginRequest extends BaseRequest {
    /**
     * Static accessor for the private serialVersionUID constant; it returns the same value no
     * matter which instance exists.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    private static final long serialVersionUID = -594633852695081190L;
    private String user;
    private String pwd;
    private long nodeID;
    private String serverIP;
    /**
     * Held as a signed Java short, so values above 32767 must be cast in and come back negative;
     * for example, 40000 reads as -25536.
     */
    private short serverPort;
    private int loginType;
    private TGClientSDK.MsgCallBack callback;

    public TGClientSDK.MsgCallBack getCallback() {
        return callback;
    }

    public int getLoginType() {
        return loginType;
    }

    public long getNodeID() {
        return nodeID;
    }

    public String getPwd() {
        return pwd;
    }

    public String getServerIP() {
        return serverIP;
    }

    public short getServerPort() {
        return serverPort;
    }

    public String getUser() {
        return user;
    }

    public void setCallback(TGClientSDK.MsgCallBack callback) {
        this.callback = callback;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setNodeID(long nodeID) {
        this.nodeID = nodeID;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    public void setServerPort(short serverPort) {
        this.serverPort = serverPort;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
