/*
 * Mutable holder for a cloud-switch request that extends BaseRequest: the caller stores a login
 * handle, channel, ipcId and a TGClientSDK.CloudSwitcher through setters, and whoever receives the
 * request reads them back through the getters.
 */
package com.zentalix.yuanjian.family.Utils.req;

import com.zentalix.yuanjian.family.Utils.TGClientSDK;

public class CloudSwitchRequest extends BaseRequest{
    private int loginHandle;
    private int  chnId;
    private long ipcId;
    /**
     * Null until setSwitcher is called; the getter returns the stored reference as is, with no
     * copy or check.
     */
    private TGClientSDK.CloudSwitcher switcher;

    public int getChnId() {
        return chnId;
    }

    public long getIpcId() {
        return ipcId;
    }

    public int getLoginHandle() {
        return loginHandle;
    }

    public TGClientSDK.CloudSwitcher getSwitcher() {
        return switcher;
    }

    public void setChnId(int chnId) {
        this.chnId = chnId;
    }

    public void setIpcId(long ipcId) {
        this.ipcId = ipcId;
    }

    public void setLoginHandle(int loginHandle) {
        this.loginHandle = loginHandle;
    }

    public void setSwitcher(TGClientSDK.CloudSwitcher switcher) {
        this.switcher = switcher;
    }
}
