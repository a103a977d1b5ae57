/*
 * Serializable holder for one point: an int id, a timestamp string and a longitude/latitude pair,
 * with getters, setters and a debug toString.
 */
package com.tg.cxzk.bm.model;

import java.io.Serializable;

public class GpsPathInfo implements Serializable {

	private String timestamp;
	private int id;
	private double longitude;
	private double latitude;

	public int getId() {
		return id;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * Lists all four fields in the fixed order timestamp, id, longitude, latitude. The doubles
	 * print in Java's default form, for example 0.0 when unset.
	 */
	@Override
	public String toString() {
		return "GpsPathInfo [timestamp=" + timestamp + ", id=" + id + ", longitude=" + longitude + ", latitude=" + latitude + "]";
	}

}
