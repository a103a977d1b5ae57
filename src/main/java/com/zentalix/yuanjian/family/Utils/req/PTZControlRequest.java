/*
 * PersonManager passes the same three values to both TGClient_StartPTZ and TGClient_StopPTZ, so
 * one request object can start a movement and later stop it.
 */
package com.zentalix.yuanjian.family.Utils.req;

/**
 * Pan/tilt command (TGClientSDK.PTZcmd codes) for one channel of a node.
 */
public class PTZControlRequest extends BaseRequest {
    private long nodeId;
    private int chnId;
    private int cmd;

    public int getChnId() {
        return chnId;
    }

    public int getCmd() {
        return cmd;
    }

    public long getNodeId() {
        return nodeId;
    }

    public void setChnId(int chnId) {
        this.chnId = chnId;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setNodeId(long nodeId) {
        this.nodeId = nodeId;
    }
}
