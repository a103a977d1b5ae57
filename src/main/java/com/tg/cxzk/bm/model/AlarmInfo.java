/*
 * Mutable holder for one alarm message: its id, title, time, type, level, owning nid and cid,
 * position and confirmer, plus read, expand and check flags. Every member is a plain getter or
 * setter with no checks or derived state, so callers fill it field by field.
 */
package com.tg.cxzk.bm.model;

public class AlarmInfo {

	// 消息ID
	private String id;

	// 消息标题
	private String title;

	// 消息时间
	private String time;

	// 消息类型
	private int type;

	// 消息已读 未读
	private boolean read;

	// 报警等级
	private int alaramlevel;

	// 该消息所属设备ID或目标ID
	private String nid;

	// 该消息所属通道ID
	private int cid;

	// 纬度
	private double latitude;

	// 经度
	private double longitude;

	// 确认人ID
	private String comfirmer;

	// 是否展开
	private boolean expand;

	// 是否为选中状态
	private boolean check;

	/**
	 * Returns 0 until setAlaramlevel is called, because the field is a primitive int with no
	 * initializer. The same holds for type and cid.
	 */
	public int getAlaramlevel() {
		return alaramlevel;
	}

	public int getCid() {
		return cid;
	}

	public String getComfirmer() {
		return comfirmer;
	}

	public String getId() {
		return id;
	}

	/**
	 * Latitude and longitude are 0.0 when never set, so these getters alone cannot tell an unset
	 * position from a real point at 0,0.
	 */
	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getNid() {
		return nid;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	/**
	 * The check, expand and read flags all start false and change only through their setters.
	 */
	public boolean isCheck() {
		return check;
	}

	public boolean isExpand() {
		return expand;
	}

	public boolean isRead() {
		return read;
	}

	public void setAlaramlevel(int alaramlevel) {
		this.alaramlevel = alaramlevel;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public void setComfirmer(String comfirmer) {
		this.comfirmer = comfirmer;
	}

	public void setExpand(boolean expand) {
		this.expand = expand;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

}
