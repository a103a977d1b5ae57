/*
 * Serializable holder for a time span, given as start and end strings, with a raw list named
 * latLngs.
 */
package com.tg.cxzk.bm.model;

import java.io.Serializable;
import java.util.List;

public class GpsInfo implements Serializable {
	/**
	 * Static accessor for the fixed serialVersionUID of 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	private static final long serialVersionUID = 1L;

	private String startTime;
	private String endTime;

	private List latLngs;

	public String getEndTime() {
		return endTime;
	}

	public List getLatLngs() {
		return latLngs;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setLatLngs(List latLngs) {
		this.latLngs = latLngs;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	/**
	 * Prints latLngs through the list's own toString, so each element appears through its
	 * toString, and a null list prints as null.
	 */
	@Override
	public String toString() {
		return "GpsInfo [startTime=" + startTime + ", endTime=" + endTime + ", latLngs=" + latLngs + "]";
	}

}
