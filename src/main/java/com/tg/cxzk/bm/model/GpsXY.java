package com.tg.cxzk.bm.model;

/**
 * One point of a GPS track as the track page reads it.
 */
public class GpsXY {
    /**
     * Both coordinates stay 0 until the setters are called.
     */
    private double x;
    private double y;

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }
}
