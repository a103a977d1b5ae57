/*
 * Mutable record of one organization entry: its id and owning account, contact, service, police
 * and government phone numbers, and its name, description, level, type, parent and orgnLalo value.
 * It has no logic, and each getter returns the field exactly as the matching setter stored it.
 */
package com.tg.cxzk.bm.model;

public class AlarmOrganize {
	/**
	 * The int fields id, accountId, orgnLevel, orgnType and orgnParent are 0 when never set, and
	 * every String field is null.
	 */
	private int id;
	private int accountId;
	/**
	 * Phone numbers are kept as strings, so any leading zeros, spaces or symbols stay exactly as
	 * supplied. No format check is done.
	 */
	private String contactPerson;
	private String contactPhone;
	private String servicePhone;
	private String policePhone;
	private String governmentPhone;

	/**
	 * Nothing in this class parses or checks orgnLalo; it is stored and returned as one String.
	 */
	private String orgnLalo;
	private int orgnLevel;
	private String orgnDesc;
	private int orgnType;
	private int orgnParent;
	private String orgnName;

	public int getAccountId() {
		return accountId;
	}

	public String getContactPerson() {
		return contactPerson;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public String getGovernmentPhone() {
		return governmentPhone;
	}

	public int getId() {
		return id;
	}

	public String getOrgnDesc() {
		return orgnDesc;
	}

	public String getOrgnLalo() {
		return orgnLalo;
	}

	public int getOrgnLevel() {
		return orgnLevel;
	}

	public String getOrgnName() {
		return orgnName;
	}

	public int getOrgnParent() {
		return orgnParent;
	}

	public int getOrgnType() {
		return orgnType;
	}

	public String getPolicePhone() {
		return policePhone;
	}

	public String getServicePhone() {
		return servicePhone;
	}

	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}

	public void setContactPerson(String contactPerson) {
		this.contactPerson = contactPerson;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public void setGovernmentPhone(String governmentPhone) {
		this.governmentPhone = governmentPhone;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setOrgnDesc(String orgnDesc) {
		this.orgnDesc = orgnDesc;
	}

	public void setOrgnLalo(String orgnLalo) {
		this.orgnLalo = orgnLalo;
	}

	public void setOrgnLevel(int orgnLevel) {
		this.orgnLevel = orgnLevel;
	}

	public void setOrgnName(String orgnName) {
		this.orgnName = orgnName;
	}

	public void setOrgnParent(int orgnParent) {
		this.orgnParent = orgnParent;
	}

	public void setOrgnType(int orgnType) {
		this.orgnType = orgnType;
	}

	public void setPolicePhone(String policePhone) {
		this.policePhone = policePhone;
	}

	public void setServicePhone(String servicePhone) {
		this.servicePhone = servicePhone;
	}

}
