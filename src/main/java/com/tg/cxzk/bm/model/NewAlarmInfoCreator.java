/*
 * Creator held in NewAlarmInfo.CREATOR. Its two overridden methods forward to typed helpers that
 * build one NewAlarmInfo from a Parcel or return an empty array of the given size.
 */
package com.tg.cxzk.bm.model;

import android.os.Parcel;
import android.os.Parcelable;

final class NewAlarmInfoCreator implements Parcelable.Creator {
	public NewAlarmInfo createAlarm(Parcel source) {
		return new NewAlarmInfo(source);
	}
	public NewAlarmInfo[] newAlarmArray(int size) {
		return new NewAlarmInfo[size];
	}
	@Override
	public Object createFromParcel(Parcel source) {
		return createAlarm(source);
	}
	@Override
	public Object[] newArray(int size) {
		return newAlarmArray(size);
	}
}
