/*
 * Holds the fields of a device-level request, covering identity, naming, login handle, grant and
 * channel. Setters fill them and getters read them back, with no checks; getSerrialNum and
 * setSerrialNum act on the serialNum field.
 */
package com.zentalix.yuanjian.family.Utils.req;

public class DeviceRequest extends BaseRequest {
    private long   nodeId;
    private String serialNum;
    private String deviceName;
    private int loginHandle;
    /**
     * Starts at -1 rather than Java's default 0. A request whose setGrant is never called
     * therefore carries -1, while every other int field here reads 0.
     */
    private int  grant=-1;
    private int  chnId;

    public int getChnId() {
        return chnId;
    }

    public String getDeviceName() {
        return deviceName;
    }


    public int getGrant() {
        return grant;
    }

    public int getLoginHandle() {
        return loginHandle;
    }

    public long getNodeId() {
        return nodeId;
    }

    public String getSerrialNum() {
        return serialNum;
    }

    public void setChnId(int chnId) {
        this.chnId = chnId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setGrant(int grant) {
        this.grant = grant;
    }

    public void setLoginHandle(int loginHandle) {
        this.loginHandle = loginHandle;
    }

    public void setNodeId(long nodeId) {
        this.nodeId = nodeId;
    }

    public void setSerrialNum(String serrialNum) {
        this.serialNum = serrialNum;
    }

}
