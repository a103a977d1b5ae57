/*
 * Carries the four values PersonManager.doGetGPSPathTask passes to TGClient_GetGpsList after the
 * session: node id, channel, start time and end time, as plain fields with no checks.
 */
package com.zentalix.yuanjian.family.Utils.req;

/**
 * GPS points of one camera (node nid, channel cid) between two "yyyy-MM-dd HH:mm:ss" times.
 */
public class GetGPSRequest extends BaseRequest {
    /**
     * Every field starts at 0 or null, and nothing here requires it to be set before the request
     * runs.
     */
    private long nid;
    private int cid;
    private String startTime;
    private String endTime;

    public int getCid() {
        return cid;
    }

    public String getEndTime() {
        return endTime;
    }

    public long getNid() {
        return nid;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setNid(long nid) {
        this.nid = nid;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
