/*
 * Describes one stream's play state: the ids nid and cid, a status drawn from the PLAY_STATUS
 * constants, play and record types, fileId, name and start and end time strings. Unlike the
 * request classes, it does not extend BaseRequest. setStatus accepts any int, not only the listed
 * codes.
 */
package com.zentalix.yuanjian.family.Utils.req;

/**
 * Stream Param
 */

public class StreamParams  {
    /**
     * 播放成功
     **/
    public static final int PLAY_STATUS_SUCCESS	= 0;
    /**
     * 没网络
     **/
    public static final int PLAY_STATUS_NONENET	= 1;
    /**
     * 设备不在线
     **/
    public static final int PLAY_STATUS_OFFLINE	= 2;
    /**
     * 主动关闭
     **/
    public static final int PLAY_STATUS_CLOSED	= 3;
    /**
     * 无云存储
     **/
    public static final int PLAY_STATUS_NONETIME	= 4;

    /**
     * Catch-all status and the only negative code; 0 through 4 are the named outcomes above.
     */
    public static final int PLAY_STATUS_OTHER = -1;

    private long nid;
    private int  cid;
    /**
     * A new instance reads 0 here, which equals PLAY_STATUS_SUCCESS, so a status that was never
     * set cannot be told apart from a successful play.
     */
    private int  status;
    private int  playType;
    private int  recordType;
    private int  fileId;
    private String name;
    /**
     * starttime and endtime are free-form strings that this class never parses.
     */
    private String starttime;
    private String endtime;

    public int getCid() {
        return cid;
    }

    public String getEndtime() {
        return endtime;
    }

    public int getFileId() {
        return fileId;
    }

    public String getName() {
        return name;
    }

    public long getNid() {
        return nid;
    }

    public int getPlayType() {
        return playType;
    }

    public int getRecordType() {
        return recordType;
    }

    public String getStarttime() {
        return starttime;
    }

    public int getStatus() {
        return status;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNid(long nid) {
        this.nid = nid;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
