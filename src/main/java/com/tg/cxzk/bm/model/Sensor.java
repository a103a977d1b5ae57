/*
 * Extends VideoInfo with its own id, online flag and time string, and declares name, status and
 * type as fields here.
 */
package com.tg.cxzk.bm.model;

public class Sensor extends VideoInfo{
   private int id;
   
   protected String name;
   
   protected String status;
   
   protected int type;

   private boolean online;
   
   private String time;
   
public int getId() {
	return id;
}

/**
 * These overrides read and write Sensor's own fields, so calls made through a VideoInfo reference
 * to a Sensor still reach these fields.
 */
@Override
public String getName() {
	return name;
}

@Override
public String getStatus() {
	return status;
}

public String getTime() {
	return time;
}

@Override
public int getType() {
	return type;
}

public boolean isOnline() {
	return online;
}

public void setId(int id) {
	this.id = id;
}

@Override
public void setName(String name) {
	this.name = name;
}

public void setOnline(boolean online) {
	this.online = online;
}

@Override
public void setStatus(String status) {
	this.status = status;
}

public void setTime(String time) {
	this.time = time;
}

@Override
public void setType(int type) {
	this.type = type;
}

   
}
