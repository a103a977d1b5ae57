/*
 * Plays a live alarm video and lets the user confirm the alarm. It builds on the parent player,
 * which is set to real-time play before its own setup runs. It reads the alarm passed in the
 * launching intent and shows the confirm button. When the parent calls getListViewMessage, it
 * fetches the device's organization, parses it and posts it to the parent's handler. A
 * confirmation screen's result, returned under request code 0, is written back into the held
 * alarm.
 */
package com.tg.app.root.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tg.cxzk.bm.model.AlarmOrganize;
import com.tg.cxzk.bm.model.NewAlarmInfo;
import com.tg.cxzk.bm.utils.Constants.PlayType;
import com.tg.cxzk.bm.utils.HttpUtil;
import com.tg.cxzk.bm.view.ConfirmDialog;
import com.zentalix.yuanjian.family.Utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 告警直播
 */
public class AlarmLiveActivity extends PlayVideoActivity {

	ConfirmDialog confirmDialog;

	/**
	 * Copied from the "alarm" extra in onCreate, so they stay zero until it runs.
	 */
	int alarmType;
	int deviceId;
	NewAlarmInfo alarmInfo;
	
	@Override
	public void getListViewMessage() {
		String result = HttpUtil.getOrganizeInfo(deviceId);
		LogUtil.d("aaaaaaaaaaaaaaaaaa getListViewMessage result " + result);
		AlarmOrganize organize = parseOrganizeData(result);
		mHandler.obtainMessage(8, organize).sendToTarget();
		sensorStatusTask.close();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so the value is already set while the parent's setup
		// runs.
		playtype = PlayType.REALPLAY.getType();
		super.onCreate(savedInstanceState);
		// The "alarm" extra is required here, because its device id and alarm type are read
		// immediately.
		alarmInfo = getIntent().getParcelableExtra("alarm");
		deviceId = alarmInfo.getDeviceId();
		alarmType = alarmInfo.getAlarmType();

		initAlarmLiveView();
	}

	/**
	 * Shows the parent's confirm button and wires it to a listener bound to this activity.
	 */
	public void initAlarmLiveView() {
		btn_alarm_confirm.setVisibility(View.VISIBLE);
		btn_alarm_confirm.setOnClickListener(new AlarmConfirmClickListener(
				AlarmLiveActivity.this));
	}

	/**
	 * Always returns a new AlarmOrganize. Fields are filled only when "result" is 0. For example,
	 * {"result":1} yields an empty object. A missing key throws partway through, leaving only the
	 * setters before it applied.
	 */
	protected AlarmOrganize parseOrganizeData(String result) {
		AlarmOrganize alarmOrganize = new AlarmOrganize();
		try {
			JSONObject jsonObject = new JSONObject(result);
			int code = jsonObject.getInt("result");
			if (code == 0) {
				JSONObject dataObject = jsonObject.getJSONObject("data");
				alarmOrganize.setId(dataObject.getInt("id"));
				alarmOrganize.setAccountId(dataObject.getInt("accountId"));
				alarmOrganize.setOrgnName(dataObject.getString("orgnName"));
				alarmOrganize.setOrgnParent(dataObject.getInt("orgnParent"));
				alarmOrganize.setOrgnType(dataObject.getInt("orgnType"));
				alarmOrganize.setOrgnDesc(dataObject.getString("orgnDesc"));
				alarmOrganize.setContactPerson(dataObject
						.getString("contactPerson"));
				alarmOrganize.setContactPhone(dataObject
						.getString("contactPhone"));
				alarmOrganize.setServicePhone(dataObject
						.getString("servicePhone"));
				alarmOrganize.setPolicePhone(dataObject
						.getString("policePhone"));
				alarmOrganize.setGovernmentPhone(dataObject
						.getString("governmentPhone"));
				alarmOrganize.setOrgnLalo(dataObject.getString("orgnLalo"));
				alarmOrganize.setOrgnLevel(dataObject.getInt("orgnLevel"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return alarmOrganize;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0 with RESULT_OK updates the alarm, and in that case data must be
		// non-null.
		if (resultCode != RESULT_OK || requestCode != 0) {
			return;
		}
		// A missing "alarm_status" extra counts as status 1.
		int status = data.getIntExtra("alarm_status", 1);
		String username = data.getStringExtra("username");
		String preTime = data.getStringExtra("alarm_prehandle_time");
		String remark = data.getStringExtra("remark");

		alarmInfo.setAlarmStatus(status);
		// Status 1 records the handler's name and remark; status 2 records the handler's name and
		// pre-handle time; other statuses only change the status itself.
		if (status == 1) {
			alarmInfo.setHandlePersonName(username);
			alarmInfo.setRemark(remark);
		} else if (status == 2) {
			alarmInfo.setHandlePersonName(username);
			alarmInfo.setPrehandleTime(preTime);
		}
	}

}
