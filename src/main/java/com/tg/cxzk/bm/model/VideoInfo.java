package com.tg.cxzk.bm.model;

/**
 * Base of the items shown on the video screen (Sensor): a name, a status text and a type.
 */
public abstract class VideoInfo {
    public abstract String getName();

    public abstract void setName(String name);

    public abstract String getStatus();

    public abstract void setStatus(String status);

    /**
     * Name, status and type all have setters, so every item is mutable.
     */
    public abstract int getType();

    public abstract void setType(int type);
}
