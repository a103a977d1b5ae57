/*
 * Alarm record that can be passed between Android components through a Parcel. writeToParcel
 * flattens fourteen fields in a fixed order, and the Parcel constructor reads them back in that
 * same order. CREATOR, a NewAlarmInfoCreator, calls that constructor when the object is unpacked.
 * The no-argument constructor plus setters is the way to build one by hand.
 */
package com.tg.cxzk.bm.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 报警信息实体类
 */
public class NewAlarmInfo implements Parcelable {

	private String alarmContext;
	private int alarmId;
	private int alarmType;
	private String alarmTime;

	private int deviceId;
	private String deviceNodeid;
	private String deviceName;

	private int handlePersonId;
	private String handlePersonName;
	private String remark;

	private String prehandleTime;
	private int alarmStatus;

	/**
	 * ipcid is a long and the only field written with writeLong. Its field and accessors sit apart
	 * from the other fields, but it takes part in the parcel like the rest, as does cid below.
	 */
	public long getIpcid() {
		return ipcid;
	}

	public void setIpcid(long ipcid) {
		this.ipcid = ipcid;
	}

	private long ipcid;

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	private int cid;

	/**
	 * Reads values in exactly the order writeToParcel writes them, which differs from the field
	 * declaration order. Reading a field at a different position, or with a different type, would
	 * shift every later value. Adding a field means adding it at the same position in both
	 * methods.
	 */
	public NewAlarmInfo(Parcel in) {
		alarmId = in.readInt();
		deviceId = in.readInt();
		deviceNodeid = in.readString();
		deviceName = in.readString();
		handlePersonId = in.readInt();
		handlePersonName = in.readString();
		remark = in.readString();
		alarmStatus = in.readInt();
		prehandleTime = in.readString();
		alarmType = in.readInt();
		alarmContext = in.readString();
		alarmTime = in.readString();
		ipcid = in.readLong();
		cid = in.readInt();
	}

	public NewAlarmInfo() {
	}

	/**
	 * Returns 0 because no field is a file descriptor that needs special handling.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(alarmId);
		parcel.writeInt(deviceId);
		parcel.writeString(deviceNodeid);
		parcel.writeString(deviceName);
		parcel.writeInt(handlePersonId);
		parcel.writeString(handlePersonName);
		parcel.writeString(remark);
		parcel.writeInt(alarmStatus);
		parcel.writeString(prehandleTime);
		parcel.writeInt(alarmType);
		parcel.writeString(alarmContext);
		parcel.writeString(alarmTime);
		parcel.writeLong(ipcid);
		parcel.writeInt(cid);
	}

	/**
	 * Android looks up a public static field named CREATOR to rebuild the object. Here it
	 * delegates to NewAlarmInfoCreator, which calls the Parcel constructor.
	 */
	public static final Parcelable.Creator CREATOR = new NewAlarmInfoCreator();

	public String getAlarmContext() {
		return alarmContext;
	}

	public int getAlarmId() {
		return alarmId;
	}

	public int getAlarmStatus() {
		return alarmStatus;
	}

	public String getAlarmTime() {
		return alarmTime;
	}

	public int getAlarmType() {
		return alarmType;
	}

	public int getDeviceId() {
		return deviceId;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public String getDeviceNodeid() {
		return deviceNodeid;
	}

	public int getHandlePersonId() {
		return handlePersonId;
	}

	public String getHandlePersonName() {
		return handlePersonName;
	}

	public String getPrehandleTime() {
		return prehandleTime;
	}

	public String getRemark() {
		return remark;
	}

	public void setAlarmContext(String alarmContext) {
		this.alarmContext = alarmContext;
	}

	public void setAlarmId(int alarmId) {
		this.alarmId = alarmId;
	}

	public void setAlarmStatus(int alarmStatus) {
		this.alarmStatus = alarmStatus;
	}

	public void setAlarmTime(String alarmTime) {
		this.alarmTime = alarmTime;
	}

	public void setAlarmType(int alarmType) {
		this.alarmType = alarmType;
	}

	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setDeviceNodeid(String deviceNodeid) {
		this.deviceNodeid = deviceNodeid;
	}

	public void setHandlePersonId(int handlePersonId) {
		this.handlePersonId = handlePersonId;
	}

	public void setHandlePersonName(String handlePersonName) {
		this.handlePersonName = handlePersonName;
	}

	public void setPrehandleTime(String prehandleTime) {
		this.prehandleTime = prehandleTime;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
