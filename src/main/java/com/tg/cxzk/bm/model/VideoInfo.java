package com.tg.cxzk.bm.model;

/**
 * Base of the items shown on the video screen (Sensor): a name, a status text and a type.
 */
public class VideoInfo {
    protected String name;
    protected String status;
    protected int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
