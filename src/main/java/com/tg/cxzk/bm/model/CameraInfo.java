package com.tg.cxzk.bm.model;

/**
 * One camera of a bus: the bus's node id and name, the camera's channel and name, its state, and
 * the bus's latest position (map coordinates) with its time in ms.
 */
public class CameraInfo {
    /**
     * id and cid together identify a camera; IPCListUtils looks cameras up by that pair.
     */
    private final long id;
    private final int cid;
    private final String name;
    private final String esName;
    /**
     * online and open are true only when the list message field is 1.
     */
    private final boolean online;
    private final boolean open;
    /**
     * Position and time are not set by the constructor; they stay 0 until the setters run.
     */
    private double latitude;
    private double longitude;
    private long updateTime;

    public CameraInfo(long id, int cid, String name, String esName, boolean online, boolean open) {
        this.id = id;
        this.cid = cid;
        this.name = name;
        this.esName = esName;
        this.online = online;
        this.open = open;
    }

    public long getId() {
        return id;
    }

    public int getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }

    public String getEsName() {
        return esName;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isOpen() {
        return open;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
