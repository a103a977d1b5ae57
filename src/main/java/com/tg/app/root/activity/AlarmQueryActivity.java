/*
 * Queries alarm records for a time range the user picks, then returns the response to the caller.
 * Tapping the time buttons opens date-time pickers seeded with startDate and endDate. queryAlarms
 * builds a request from startTime and endTime, shows a loading dialog and runs QueryThread. That
 * thread posts the raw response to the activity's handler as what 0. handleQueryResult finishes
 * with RESULT_OK only when the response has a non-empty record list; otherwise it shows a "no
 * alarm" tip and the screen stays open.
 */
package com.tg.app.root.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tg.cxzk.bm.R;
import com.tg.cxzk.bm.utils.DatePickerUtils;
import com.tg.cxzk.bm.utils.HttpUtil;
import com.tg.cxzk.bm.utils.PreferencesHelper;
import com.tg.cxzk.bm.utils.TgApplication;
import com.tg.cxzk.bm.utils.ToolUtils;
import com.tg.cxzk.bm.view.LoadingDialog;
import com.zentalix.yuanjian.family.Utils.req.AlarmNotifyRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 告警查询
 */
public class AlarmQueryActivity extends BaseActivity {

	private LinearLayout queryLayout;
	Button startTimeButton;
	Button endTimeButton;
	Date startDate;
	Date endDate;
	private ImageView titleLeftImage;
	/**
	 * Sent unchanged in the request and copied into the result intent. They remain empty strings
	 * unless something assigns them.
	 */
	public String startTime = "";
	public String endTime = "";

	private PreferencesHelper preferencesHelper;

	private LoadingDialog loadingDialog;

	/**
	 * Replaced on every query, so only the latest thread is referenced.
	 */
	QueryThread queryThread;

	/**
	 * Taken from the "requestCode" extra, defaulting to 1, and used only to choose the title.
	 */
	int requestCode;

	/**
	 * Created during field initialization on the thread that builds the activity. QueryThread
	 * posts to it from its background thread.
	 */
	private Handler handler = new AlarmQueryHandler(this);

	private void bindViews() {
		startTimeButton = (Button) findViewById(R.id.btn_alarm_query_start_time);
		endTimeButton = (Button) findViewById(R.id.btn_alarm_query_end_time);
		titleLeftImage = (ImageView) findViewById(R.id.iv_inner_title_left);
		queryLayout = (LinearLayout) findViewById(R.id.ll_alarm_query);
		titleLeftImage.setOnClickListener(new BackClickListener(
				AlarmQueryActivity.this));

		TimeClickListener listener = new TimeClickListener();
		startTimeButton.setOnClickListener(listener);
		endTimeButton.setOnClickListener(listener);
		queryLayout
				.setOnClickListener(new QueryLayoutClickListener(AlarmQueryActivity.this));
	}

	
	/**
	 * Request code 4 gives the cloud-storage title, and any other value gives the plain query
	 * title. The setText before the switch is always overwritten.
	 */
	private void updateTitle(int requestCode){
		TextView vTitle=(TextView) findViewById(R.id.tv_inner_title_center);
		vTitle.setText(R.string.query);
		switch(requestCode){
		case 4:
			vTitle.setText(R.string.cloud_storage_query);
			break;
		default:
			vTitle.setText(R.string.query);
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm_query);
		preferencesHelper = new PreferencesHelper(AlarmQueryActivity.this);
		
		requestCode=getIntent().getIntExtra("requestCode", 1);
		this.updateTitle(requestCode);
		
		bindViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * 进行查询
	 */
	final void queryAlarms() {
		AlarmNotifyRequest request = new AlarmNotifyRequest();

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd",
				Locale.getDefault());
		simpleDateFormat.format(new Date());

		// 对request的数据进行封装
		request.setUserId(((TgApplication) AlarmQueryActivity.this.getActivity()
				.getApplication()).getUserId());
		// The request asks for a first page of 20 records, starting at index 1, with alarm type
		// -1.
		request.setStartIndex(1);
		request.setLimit(20);
		request.setAlarmType(-1);
		request.setStartTime(startTime);
		request.setEndTime(endTime);

		// The dialog is shown before the thread starts, and dismissLoading hides it later.
		loadingDialog = LoadingDialog
				.getInstance(AlarmQueryActivity.this);
		loadingDialog.show();
		queryThread = new QueryThread(request);
		queryThread.start();
	}

	/**
	 * 解析所有告警记录结果集
	 */
	void handleQueryResult(String json){
		try {
			JSONObject jsonObject = new JSONObject(json);
			int code = jsonObject.getInt("result");
			if(code==0){
				JSONObject msgObject = jsonObject.getJSONObject("msg");
				
				JSONArray recordArray = msgObject.optJSONArray("recordList");
				if(null==recordArray||0==recordArray.length()){
					
				}else{
					Intent result = new Intent();
					result.putExtra("json", json);
					result.putExtra("startTime", this.startTime);
					result.putExtra("endTime", this.endTime);
					
					AlarmQueryActivity.this.setResult(RESULT_OK, result);
					AlarmQueryActivity.this.finish();
					return;
				}
				
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// 没有找到报警
		ToolUtils.showTip(AlarmQueryActivity.this, R.string.no_alarm);
	
	}
	
	/**
	 * 获得告警信息记录
	 */
	class QueryThread extends Thread {

		AlarmNotifyRequest request;

		public QueryThread(AlarmNotifyRequest request) {
			this.request = request;
		}

		@Override
		public void run() {
			super.run();
			String result = HttpUtil.getAlarmListByTime(request);
			handler.obtainMessage(0, result)
					.sendToTarget();
		}

	}

	
	/**
	 * One instance serves both time buttons, telling them apart by view id. Each picker opens on
	 * the current startDate or endDate, which may still be null, and gets its own callback.
	 */
	class TimeClickListener implements View.OnClickListener {
		final AlarmQueryActivity activity = AlarmQueryActivity.this;

		private void showStartTimePicker(){
			DatePickerUtils.getInstance(AlarmQueryActivity.this).datetimePicker(startDate, AlarmQueryActivity.this.getString(R.string.query_start_time),new StartTimePickerCallback(this));
		}
		
		private void showEndTimePicker(){
			DatePickerUtils.getInstance(AlarmQueryActivity.this).datetimePicker(endDate, AlarmQueryActivity.this.getString(R.string.query_end_time),new EndTimePickerCallback(this));
		}
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_alarm_query_start_time:
				showStartTimePicker();
				break;
			case R.id.btn_alarm_query_end_time:
				showEndTimePicker();
				break;
			}
		}

	}

	/**
	 * The null check covers calls made before any query has created the dialog.
	 */
	final void dismissLoading() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}
}
