/*
 * Lists the sensors of one node, taken from the PlayVideoActivity it is attached to. A background
 * thread asks the server for that node's sensor status once a minute. It parses the JSON into
 * Sensor objects and posts the new list to mHandler as message 7. The thread builds a fresh list
 * each time and never touches the shown list. The adapter draws each row from the sensors field
 * through fillAdapter, choosing label, icon and status text by sensor type. The thread starts in
 * onActivityCreated and is told to stop in onDestroyView.
 */
package com.tg.app.root.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tg.cxzk.bm.R;
import com.tg.cxzk.bm.model.Sensor;
import com.tg.cxzk.bm.utils.HttpUtil;
import com.zentalix.yuanjian.family.Utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SensorFragment extends Fragment {

	/**
	 * Rows the adapter shows; created in onCreate, so getCount and getItem need onCreate to have
	 * run.
	 */
	List sensors;
	SensorAdapter adapter;
	private ListView listView;
	private long nodeId;

	public Handler mHandler = new SensorDataHandler(this);
	class ViewHolder {
		ImageView icon;
		TextView nameView;
		TextView statusView;
		TextView typeView;
		TextView timeView;
		TextView onlineView;
	}

	/**
	 * Builds one Sensor from a JSON entry and appends it; the status text depends on the type,
	 * e.g. 0x200 with T "25" and H "60" gives two lines, temperature 25℃ and humidity 60 %. Types
	 * not listed get no status.
	 */
	public void addSensorToLS(List sensorList, JSONObject sensorJson) {
		int sensorType = sensorJson.optInt("sensortype");
		Sensor sensor = new Sensor();
		switch (sensorType) {
		case 0x200:// 温湿度
			String tem = getString(R.string.alarm_temperature) + " : " + sensorJson.optString("T") + "℃";
			String hum = getString(R.string.alarm_humidity) + " : " + sensorJson.optString("H") + " %";
			sensor.setStatus(tem + "\n" + hum);
			break;
		case 0x203:// 烟雾
			sensor.setStatus(getStateString(sensorJson.optInt("state")));
			break;
		case 0x205:// 红外
			sensor.setStatus(getStateString(sensorJson.optInt("state")));
			break;
		case 0x210:// 可燃气体
			sensor.setStatus(getStateString(sensorJson.optInt("state")));
			break;
		case 0x300:// 语音
			sensor.setStatus(sensorJson.optString("state"));
			break;
		case 0x200 + 1:// 温度
			sensor.setStatus(sensorJson.optString("T"));
			break;
		case 0x200 + 2:// 湿度
			sensor.setStatus(sensorJson.optString("H"));
			break;
		case 0x204:// 气体
			String density = sensorJson.optString("density");
			// optString yields "" for a missing key, so equals is never called on null here.
			if (density .equals("0")) {
				density = "正常";
			}
			sensor.setStatus(density);
			break;

		case 0x206:// 颗粒
			sensor.setStatus(sensorJson.optString("dustcount"));
			break;
		case 0x207:// 风速器
			sensor.setStatus(sensorJson.optString("speed"));
			break;
		case 0x208:// 风向
			sensor.setStatus(sensorJson.optString("direction"));
			break;
		case 0x209:// 小角度
			sensor.setStatus(sensorJson.optString("angle"));
			break;
		}
		// Only an isOnline value of exactly 1 counts as online; missing or other values mean
		// offline.
		sensor.setOnline((sensorJson.optInt("isOnline")== 1));
		sensor.setId(sensorJson.optInt("sensorid"));
		
		sensor.setName(sensorJson.optString("sensorname"));
		sensor.setType(sensorJson.optInt("sensortype"));
		long timestamp = System.currentTimeMillis() / 1000;
		
		// A missing or non-numeric time makes parseLong throw, and the current time in seconds is
		// kept.
		try {
			timestamp = Long.parseLong(sensorJson.optString("time"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The server time is in seconds, so it is multiplied by 1000 for Date.
		sensor.setTime(format.format(new Date(timestamp * 1000)));

		sensorList.add(sensor);
	}

	/**
	 * Fills a row's views from the sensor at the same position in the shown list.
	 */
	protected void fillAdapter(ViewHolder holder, int position) {
		Sensor sensor = (Sensor) sensors.get(position);
		LogUtil.d("aaaaaaaaaaaa position " + position + "  type " + sensor.getType());

		holder.nameView.setText("名称：" + sensor.getName());
		holder.onlineView.setText("连接：" + getString((sensor.isOnline() ? R.string.online : R.string.offline)));
		holder.timeView.setText("时间：" + sensor.getTime());
		switch (sensor.getType()) {
		case 0x203:// 烟雾
			holder.statusView.setText("状态： " + sensor.getStatus());
			holder.typeView.setText("类型：" + getString(R.string.alarm_smoke));
			holder.icon.setImageResource(R.drawable.alarm_smoke);
			break;
		case 0x200:// 温湿度
			holder.statusView.setText("状态： " + sensor.getStatus());
			holder.icon.setImageResource(R.drawable.alarm_temperature);
			holder.typeView.setText("类型：" + getString(R.string.alarm_t_h));
			break;

		case 0x204:// 气体
			holder.statusView.setText("状态： " + sensor.getStatus());
			holder.icon.setImageResource(R.drawable.alarm_gass);
			holder.typeView.setText("类型：" + getString(R.string.alarm_gass));
			break;
		case 0x205:// 红外
			holder.statusView.setText("状态： " + sensor.getStatus());
			holder.icon.setImageResource(R.drawable.alarm_infrared);
			holder.typeView.setText("类型：" + getString(R.string.alarm_infrared));
			break;
		case 0x206:// 粉尘
			holder.statusView.setText("状态： " + sensor.getStatus());
			holder.icon.setImageResource(R.drawable.alarm_dust);
			holder.typeView.setText("类型：" + getString(R.string.alarm_dust));
			break;
		case 0x207:// 风速器
			holder.statusView.setText("状态： " + sensor.getStatus());
			holder.icon.setImageResource(R.drawable.alarm_wind_speed);
			holder.typeView.setText("类型：" + getString(R.string.alarm_wind_speed));
			break;
		case 0x210:// 可燃气体
			holder.statusView.setText("状态： " + sensor.getStatus());
			holder.icon.setImageResource(R.drawable.alarm_gass);
			holder.typeView.setText("类型：" + getString(R.string.alarm_combustible_gass));
			break;
		case 0x208:// 风向
			holder.statusView.setText("状态： " + sensor.getStatus());
			holder.icon.setImageResource(R.drawable.alarm_wind_direct);
			holder.typeView.setText("类型：" + getString(R.string.alarm_wind_direct));
			break;
		case 0x209:// 倾斜
			// Pipe characters are stripped from the status, e.g. "12|34" shows as "1234".
			String sta = sensor.getStatus().replaceAll("\\|", "");
			holder.statusView.setText("状态： " + sta);
			holder.icon.setImageResource(R.drawable.alarm_wind_direct);
			holder.typeView.setText("类型：" + getString(R.string.alarm_angle));
			break;
		case 0x200 + 1:// 温度
			holder.statusView.setText("状态： " + sensor.getStatus() + "℃");
			holder.icon.setImageResource(R.drawable.alarm_temperature);
			holder.typeView.setText("类型：" + getString(R.string.alarm_temperature));
			break;

		case 0x200 + 2:// 湿度
			holder.statusView.setText("状态： " + sensor.getStatus() + "%");
			holder.icon.setImageResource(R.drawable.alarm_humidity);
			holder.typeView.setText("类型：" + getString(R.string.alarm_humidity));
			break;
		case 0x300:// 语音
			holder.statusView.setText("状态： " + sensor.getStatus());
			holder.icon.setImageResource(R.drawable.alarm_voice_light);
			holder.typeView.setText("类型：" + getString(R.string.alarm_voice_light));
			break;
		// Other types get only name, connection and time set here.
		default:
			break;
		}
	}

	class SensorAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			return getListSize();
		}

		@Override
		public Object getItem(int position) {
			return sensors.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled: a new view is inflated only when none is offered, and its holder
			// rides on the view's tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_sensor, null);
				holder.icon = (ImageView) convertView.findViewById(R.id.list_item_iv_sensor_icon);
				holder.nameView = (TextView) convertView.findViewById(R.id.list_item_tv_sensor_name);
				holder.statusView = (TextView) convertView.findViewById(R.id.list_item_tv_sensor_status);
				holder.typeView = (TextView) convertView.findViewById(R.id.list_item_tv_sensor_type);
				holder.timeView = (TextView) convertView.findViewById(R.id.list_item_tv_sensor_time);
				holder.onlineView = (TextView) convertView.findViewById(R.id.list_item_tv_sensor_online);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			fillAdapter(holder, position);
			return convertView;
		}

	}

	public int getListSize() {
		return sensors.size();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// The fragment must be attached to a PlayVideoActivity, or this cast throws.
		nodeId = ((PlayVideoActivity) activity).nid;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sensors = new ArrayList();
		adapter = new SensorAdapter();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_sensor, container, false);
		listView = (ListView) v.findViewById(R.id.lv_sensor_status);
		listView.setAdapter(adapter);
		return v;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The thread's first request is sent at once; later ones follow each 60-second sleep.
		sensorStatusTask = new GetSensorStatusTask();
		sensorStatusTask.start();
	}

	public class GetSensorStatusTask extends Thread {
		/**
		 * Volatile so that close(), called on the main thread, is seen by the worker loop.
		 */
		private volatile boolean running = true;

		public void close() {
			running = false;
		}

		@Override
		public void run() {
			while (running) {
				getListViewMessage();
			}
		}

	}

	protected GetSensorStatusTask sensorStatusTask;
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The loop only checks the flag between passes, so the thread ends after its current
		// request and sleep finish.
		sensorStatusTask.close();
	}

	protected void getListViewMessage() {
		// With no node id no request is made, but the pause still happens and the loop keeps
		// polling.
		if (nodeId != 0) {

			String sensorJson = HttpUtil.getSensorStatusByNodeId(nodeId + "", 1);
			// The screen may have been left during the request; its strings are gone with it.
			if (!isAdded()) return;
			List tempList = parseSensorData(sensorJson);
			// Message 7 carries the freshly parsed list to mHandler on the main thread.
			mHandler.obtainMessage(7, tempList).sendToTarget();
		}
		SystemClock.sleep(60000);
	}
	/**
	 * Maps states 0 to 3 to their strings; any other value gives an empty string.
	 */
	public String getStateString(int state) {
		String ret = "";
		switch (state) {
		case 0:
			ret = getString(R.string.state_prepare);
			break;
		case 1:
			ret = getString(R.string.state_working);
			break;
		case 2:
			ret = getString(R.string.state_light_red);
			break;
		case 3:
			ret = getString(R.string.state_severe_warning);
			break;
		}
		return ret;
	}

	/**
	 * Expects {"result":0,"msg":[{"sensorStatus":{"sensors":[...]}}]} and gathers every sensor of
	 * every msg entry into one list.
	 */
	protected List parseSensorData(String sensorJson) {
		JSONObject sensorData;
		List tempList = new ArrayList();
		try {
			sensorData = new JSONObject(sensorJson);

			LogUtil.e("aaaaaaaaaaaa " + sensorData);
			// A non-zero result yields an empty list.
			if (sensorData.getInt("result") == 0) {
				JSONArray sensorArray = sensorData.getJSONArray("msg");
				int length = sensorArray.length();
				for (int i = 0; i < length; i++) {
					JSONObject json = sensorArray.getJSONObject(i);
					JSONObject status = json.getJSONObject("sensorStatus");
					// This local array hides the sensors field; only tempList is filled.
					JSONArray sensors = status.getJSONArray("sensors");
					int sensorsLength = sensors.length();
					for (int j = 0; j < sensorsLength; j++) {
						addSensorToLS(tempList, sensors.getJSONObject(j));
					}
				}
			}
		} catch (JSONException e) {
			// Sensors added before the bad entry stay in the returned list.
			e.printStackTrace();
		}
		LogUtil.i("aaaaaaaaaaaaaaa tempList " + " size" + tempList.size());
		return tempList;
	}
}
