/*
 * Mutable holder for one record with esId, esName, an update time, a latitude/longitude pair and a
 * raw list named lci.
 */
package com.tg.cxzk.bm.model;

import java.util.ArrayList;
import java.util.List;

public class BusInfo {
	private long esId;
	private String esName;
	private long updateTime;
	private double latitude;
	private double longitude;

	private List lci;

	/**
	 * Starts lci as an empty ArrayList, so getLci returns a usable list rather than null unless
	 * setLci(null) is called later.
	 */
	public BusInfo() {
		super();
		lci = new ArrayList();
	}

	public long getEsId() {
		return esId;
	}

	public String getEsName() {
		return esName;
	}

	public double getLatitude() {
		return latitude;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes the caller makes show up in this
	 * object.
	 */
	public List getLci() {
		return lci;
	}

	public double getLongitude() {
		return longitude;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setEsId(long esId) {
		this.esId = esId;
	}

	public void setEsName(String esName) {
		this.esName = esName;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	/**
	 * Stores the given reference as is, with no element type checked.
	 */
	public void setLci(List lci) {
		this.lci = lci;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

}
