/*
 * Shows the user's alarms in a pull-to-refresh list with swipe menus, filtered by a spinner
 * position and a time window. Queries build or reuse one AlarmNotifyRequest, and each
 * AlarmFetchTask thread calls HttpUtil, parses the reply with parseAlarmJson and posts the records
 * to handler. onRefresh and onResume reload page 1, and onLoadMore asks for the next page while
 * hasMore is true. A request-code-1 result replaces the list and the request's time range, and a
 * request-code-0 result edits selectedAlarm in place. AlarmAdapter reads alarms directly, so
 * changes to that list show only after notifyDataSetChanged.
 */
package com.tg.app.root.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tg.cxzk.bm.R;
import com.tg.cxzk.bm.model.NewAlarmInfo;
import com.tg.cxzk.bm.utils.HttpUtil;
import com.tg.cxzk.bm.utils.RefreshTime;
import com.tg.cxzk.bm.utils.TgApplication;
import com.tg.cxzk.bm.utils.ToolUtils;
import com.tg.cxzk.bm.view.ConfirmDialog;
import com.tg.cxzk.bm.view.PullToRefreshSwipeMenuListView;
import com.tg.cxzk.bm.view.pulltorefresh.interfaces.IXListViewListener;
import com.tg.cxzk.bm.view.swipemenu.interfaces.SwipeMenuCreator;
import com.zentalix.yuanjian.family.Utils.LogUtil;
import com.zentalix.yuanjian.family.Utils.req.AlarmNotifyRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * listView calls back into this activity through IXListViewListener for onRefresh and onLoadMore.
 */
public class AlarmListActivity1 extends BaseActivity implements
		IXListViewListener {
	private ImageView backButton;
	private TextView titleView;
	private ImageView searchButton;

	private Spinner statusSpinner;
	/**
	 * Sent as the request's alarmType, with -1 for the spinner's first position. Only a newly
	 * built request picks up a changed value.
	 */
	private int statusFilter = -1;
	/**
	 * Raw list of NewAlarmInfo. A refresh replaces it and a load-more appends to it.
	 */
	List alarms; // 报警数据集合
	PullToRefreshSwipeMenuListView listView;
	AlarmAdapter adapter; // 报警信息适配器
	/**
	 * The alarm that a request-code-0 result writes into. No method here assigns it, and that
	 * branch dereferences it.
	 */
	NewAlarmInfo selectedAlarm;
	private LinearLayout emptyView;
	AlarmNotifyRequest alarmRequest;
	/**
	 * Records asked for per page. parseAlarmJson also uses it as the threshold for hasMore.
	 */
	private final int pageSize = 20;
	/**
	 * One-based page number, sent as the request's start index.
	 */
	private int pageIndex = 1;
	/**
	 * Set by parseAlarmJson on the fetch thread. It is true only when the last parse returned at
	 * least pageSize records.
	 */
	private boolean hasMore = true;
	/**
	 * Receives AlarmFetchTask results: what 0 with the parsed list (arg1 0 to replace, 1 to
	 * append), and what 3 with error text.
	 */
	Handler handler = new AlarmList1Handler(this);
	AlarmFetchTask fetchTask;
	int userId;
	ConfirmDialog confirmDialog;

	/**
	 * Multiplies dp by the screen density and truncates the result: at density 2.0, 90 dp gives
	 * 180 px, and at 1.5, 15 dp gives 22 px.
	 */
	final int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getResources().getDisplayMetrics());
	}

	private SwipeMenuCreator menuCreator = new AlarmSwipeMenuCreator(this);

	private void initViews() {

		titleView = (TextView) findViewById(R.id.tv_tab_title);
		titleView.setText(getString(R.string.alarm));

		// 选择安防状态
		statusSpinner = (Spinner) findViewById(R.id.sp_tab_alarmType);
		// 将可选内容与ArrayAdapter连接起来
		ArrayAdapter<String> statusAdapter = new ArrayAdapter<String>(this,
				R.layout.spinner_item, getResources().getStringArray(
						R.array.alarm_status));
		// 将adapter 添加到spinner中
		statusSpinner.setAdapter(statusAdapter);
		statusSpinner.setOnItemSelectedListener(new StatusSelectedListener(this));

		searchButton = (ImageView) findViewById(R.id.iv_title_right);
		searchButton.setImageResource(R.drawable.selector_btn_search);
		searchButton.setVisibility(View.VISIBLE);
		searchButton.setOnClickListener(new AlarmList1OpenQueryListener(this));

		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new AlarmList1FinishListener(this));
	}

	/**
	 * Shows the last refresh time that onRefresh stored through RefreshTime, then stops both the
	 * header and footer indicators.
	 */
	final void finishRefresh() {
		listView.setRefreshTime(RefreshTime
				.getRefreshTime(getApplicationContext()));
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	/**
	 * 根据选择的状态过滤报警并重新查询
	 * 
	 * @param status
	 *            下拉框中选中的位置
	 */
	public void filterAlarmByStatus(int status) {
		// Example: position 2 gives alarmType 2 and position 3 gives 1. Any other position keeps
		// the previous filter, yet a new query still runs.
		switch (status) {
		case 0: // 所有
			statusFilter = -1;
			break;
		case 1:
			statusFilter = 0;
			break;
		case 2:
			statusFilter = 2;
			break;
		case 3:
			statusFilter = 1;
			break;
		default:
			break;
		}
		queryAlarm(true);
	}

	/**
	 * 刷新列表，位于第一页时回到顶部
	 */
	protected void notifyDataSetChanged() {
		adapter.notifyDataSetChanged();
		// Only a page-1 load jumps back to the top, so appended pages keep the scroll position.
		if (pageIndex == 1) {
			if (listView != null) {
				listView.setSelection(0);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {

				// Reset first, then swapped for the parsed records by updateList. Parsing also
				// resets hasMore from the returned record count.
				alarms = new ArrayList();
				updateList(parseAlarmJson(data
						.getStringExtra("json")), true);
				notifyDataSetChanged();

				// alarmRequest, which must already exist, takes the returned time range and
				// restarts at page 1, so later refreshes stay within that range. The user and
				// alarmType are kept.
				pageIndex = 1;
				String startTime = data.getStringExtra("startTime");
				String endTime = data.getStringExtra("endTime");
				alarmRequest.setStartTime(startTime);
				alarmRequest.setEndTime(endTime);
				alarmRequest.setLimit(pageSize);
				alarmRequest.setStartIndex(pageIndex);
			}

			if (requestCode == 0) {
				// When the extra is absent, the status defaults to 1, which then also copies the
				// handler name and remark.
				int newStatus = data.getIntExtra("alarm_status", 1);
				String handlePersonName = data.getStringExtra("username");
				String handleTime = data.getStringExtra("alarm_prehandle_time");
				String remark = data.getStringExtra("remark");
				// onActivityResult runs before onResume, and onResume then reloads page 1 whenever
				// a request exists. These in-place edits therefore show only until that fetch
				// replaces the list.
				selectedAlarm.setAlarmStatus(newStatus);
				// Status 1 updates the handler name and remark. Status 2 updates the handler name
				// and handle time. Any other status changes only the status field.
				if (newStatus == 1) {
					selectedAlarm.setHandlePersonName(handlePersonName);
					selectedAlarm.setRemark(remark);
				} else if (newStatus == 2) {
					selectedAlarm.setHandlePersonName(handlePersonName);
					selectedAlarm.setPrehandleTime(handleTime);
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_alarm_list);

		emptyView = (LinearLayout) findViewById(R.id.ll_no_alarm);
		// This list view owns pull refresh, load-more, swipe menus and the footer that updateList
		// hides and shows.
		listView = (PullToRefreshSwipeMenuListView) findViewById(R.id.pull_lv_alarm);
		alarms = new ArrayList();
		userId = ((TgApplication) getActivity().getApplication()).getUserId();

		adapter = new AlarmAdapter();
		initViews();

		// Both directions are switched on here, and the footer's visibility is then adjusted after
		// each list update.
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);
		listView.setEmptyView(emptyView);
		// Swipe menu construction, menu clicks, row clicks and swipes each go to their own
		// listener object, which is handed this activity.
		listView.setMenuCreator(menuCreator);
		listView.setOnMenuItemClickListener(new AlarmMenuItemClickListener(this));
		listView.setOnItemClickListener(new AlarmList1ItemClickListener(this));
		listView.setOnSwipeListener(new AlarmSwipeListener(this));
		emptyView.setOnClickListener(new QueryAlarmClickListener(this));

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Unlike onLoadMore's no-data path, this stops neither indicator. It only has ToolUtils report
	 * the code.
	 */
	public void onError(int errorcode) {
		ToolUtils.getErrorInfo(getActivity(), errorcode);
	}

	@Override
	public void onLoadMore() {
		// The next page comes from the request's own start index, so a request left at page 2 asks
		// for page 3. refresh=false makes the result append. With no more data, both indicators
		// stop at once because no fetch runs.
		if (hasMore) {
			pageIndex = alarmRequest.getStartIndex() + 1;
			alarmRequest.setStartIndex(pageIndex);
			fetchTask = new AlarmFetchTask(alarmRequest, false);
			fetchTask.start();
		} else {
			Toast.makeText(this, R.string.no_more_data, Toast.LENGTH_SHORT)
					.show();
			listView.stopRefresh();
			listView.stopLoadMore();
		}
	}

	@Override
	public void onRefresh() {
		// Stores the current time as MM-dd HH:mm, which finishRefresh later shows, then reloads
		// page 1 with the same filter and time range. alarmRequest must already exist.
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm",
				Locale.getDefault());
		RefreshTime.setRefreshTime(getApplicationContext(),
				dateFormat.format(new Date()));

		pageIndex = 1;
		alarmRequest.setStartIndex(pageIndex);
		fetchTask = new AlarmFetchTask(alarmRequest, true);
		fetchTask.start();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The first resume fetches nothing because alarmRequest is still null. Later resumes
		// reload page 1.
		if (alarmRequest != null) {
			pageIndex = 1;
			alarmRequest.setStartIndex(pageIndex);
			fetchTask = new AlarmFetchTask(alarmRequest, true);
			fetchTask.start();
		}
	}

	/**
	 * Needs result 0 and a msg object. A missing recordList yields an empty list. Each listed
	 * field is required: if one is missing, the loop stops, and the records already parsed are
	 * still returned.
	 */
	public List parseAlarmJson(String jsonInfo) {
		List tempList = new ArrayList();
		try {
			JSONObject jsonObj = new JSONObject(jsonInfo);
			int resultCode = jsonObj.getInt("result");
			if (resultCode == 0) {
				JSONObject msg = jsonObj.getJSONObject("msg");
				JSONArray array = msg.optJSONArray("recordList");
				if (array != null) {
					int size = array.length();
					for (int i = 0; i < size; i++) {
						JSONObject alarmJson = array.getJSONObject(i);
						NewAlarmInfo alarm = new NewAlarmInfo();

						alarm.setAlarmId(alarmJson.getInt("id"));
						alarm.setDeviceId(alarmJson.getInt("deviceId"));
						alarm.setDeviceNodeid(alarmJson
								.getString("deviceNodeid"));
						alarm.setDeviceName(alarmJson.getString("deviceName"));
						alarm.setHandlePersonId(alarmJson
								.getInt("handlePersonId"));
						alarm.setHandlePersonName(alarmJson
								.getString("handlePersonName"));
						alarm.setPrehandleTime(alarmJson
								.getString("preHandleTime"));
						alarm.setRemark(alarmJson.getString("remark"));
						alarm.setAlarmStatus(alarmJson.getInt("alarmStatus"));
						alarm.setAlarmType(alarmJson.getInt("alarmType"));
						alarm.setAlarmContext(alarmJson
								.getString("alarmContext"));
						alarm.setAlarmTime(alarmJson.getString("alarmTime"));
						tempList.add(alarm);
						LogUtil.i("aaaaaaaaaa deviceid " + alarm.getDeviceId());
					}
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// tempList is never null here, so only the count matters: 20 records set hasMore, while 5
		// records or a failed parse clear it.
		if (tempList != null && tempList.size() >= pageSize) {
			hasMore = true;
		} else {
			hasMore = false;
		}
		return tempList;
	}

	public void queryAlarm(boolean newQuery) {
		// 新查询或尚无请求时，以最近7天为范围从第1页重建请求

		if (alarmRequest == null || newQuery) {
			Calendar calendar = Calendar.getInstance(Locale.getDefault());
			Date endTime = calendar.getTime();
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss", Locale.getDefault());

			final String end = dateFormat.format(endTime);
			// The start time is the same clock time seven days before the end time, in the same
			// format.
			calendar.add(Calendar.DATE, -7);
			Date startTime = calendar.getTime();
			final String start = dateFormat.format(startTime);

			pageIndex = 1;
			this.alarmRequest = new AlarmNotifyRequest();

			alarmRequest.setUserId(userId);
			alarmRequest.setStartIndex(pageIndex);
			alarmRequest.setLimit(pageSize);
			// The filter is copied only at build time, which is why filterAlarmByStatus passes
			// newQuery true.
			alarmRequest.setAlarmType(statusFilter);
			alarmRequest.setStartTime(start);
			alarmRequest.setEndTime(end);

			LogUtil.i("GetAlarmInfoThread----" + newQuery
					+ " latestRequest :　" + alarmRequest.toString());
		}
		// refresh is always true here, so the fetched page replaces the list.
		fetchTask = new AlarmFetchTask(alarmRequest, true);
		fetchTask.start();
	}

	/**
	 * With refresh, the caller's list object becomes alarms, and later appends go into it.
	 * Otherwise records are appended in order, and duplicates are kept.
	 */
	public void updateList(List tempAlarms, boolean refresh) {
		if (refresh) {
			alarms = tempAlarms;
		} else {
			for (int i = 0; i < tempAlarms.size(); i++) {
				alarms.add(tempAlarms.get(i));
			}
		}
		// Counts the whole list after any append, not the last page. A list of 6 hides the footer
		// and a list of 7 shows it.
		if (alarms.size() <= 6) {
			listView.hideFooter();
		} else {
			listView.showFooter();
		}

		for (int i = 0; i < alarms.size(); i++) {
			LogUtil.e("aaaaaaaaaaaa name : "
					+ ((NewAlarmInfo) alarms.get(i)).getDeviceName()
					+ " status : "
					+ ((NewAlarmInfo) alarms.get(i)).getAlarmStatus());
		}
	}

	/**
	 * Reads the outer alarms field on every call, so swapping the list reference shows after the
	 * next notify.
	 */
	class AlarmAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return alarms.size();
		}

		@Override
		public Object getItem(int position) {
			return alarms.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is the position, not the alarm id.
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A row is inflated only when no recycled view is offered, and its child views are
			// cached in the tag for reuse.
			if (convertView == null) {
				convertView = LayoutInflater.from(AlarmListActivity1.this)
						.inflate(R.layout.list_item_alarm2, null);
				viewHolder = new ViewHolder();
				viewHolder.contentView = (TextView) convertView
						.findViewById(R.id.list_item_tv_alarm2_content);
				viewHolder.readIcon = (ImageView) convertView
						.findViewById(R.id.list_item_iv_alarm2_is_read);
				viewHolder.timeView = (TextView) convertView
						.findViewById(R.id.list_item_tv_alarm2_time);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			LogUtil.d("aaaaaaaaaaaa position" + position);
			NewAlarmInfo alarm = (NewAlarmInfo) alarms.get(position);
			if (alarm.getAlarmStatus() == 0) {// 未读
				// Both branches set visibility, because a recycled row keeps the icon state of the
				// alarm it showed before.
				viewHolder.readIcon.setVisibility(View.VISIBLE);
			} else {
				viewHolder.readIcon.setVisibility(View.GONE);
			}
			viewHolder.contentView.setText(alarm.getAlarmContext());
			viewHolder.timeView.setText(alarm.getAlarmTime());
			return convertView;
		}

		class ViewHolder {
			TextView contentView;
			ImageView readIcon;
			TextView timeView;
		}

	}

	/**
	 * Runs the HTTP call off the UI thread and reports every outcome through handler. It keeps a
	 * reference to the shared alarmRequest, not a copy.
	 */
	class AlarmFetchTask extends Thread {
		AlarmNotifyRequest request;
		boolean refresh;

		public AlarmFetchTask(AlarmNotifyRequest request, boolean refresh) {
			this.request = request;
			this.refresh = refresh;
		}

		@Override
		public void run() {
			super.run();
			String result = HttpUtil.getAlarmListByTime(request);
			LogUtil.d("aaaaaaaaaaaa run result" + result);
			try {
				JSONObject jsonObj = new JSONObject(result);
				int resultCode = jsonObj.getInt("result");
				// "message" is required even on success. If it is absent, the response is dropped
				// and the handler gets the parse error as the failure text.
				String errorMsg = jsonObj.getString("message");
				// On success the reply is parsed again by parseAlarmJson, which also sets hasMore
				// from this thread.
				if (resultCode == 0) {
					List tempList = parseAlarmJson(result);
					LogUtil.d("aaaaaaaaaaaa run tempList size"
							+ tempList.size());
					handler.obtainMessage(0,
							refresh ? 0 : 1, 0, tempList).sendToTarget();
				} else {
					// A nonzero result sends the server's message as what 3.
					handler.obtainMessage(3, errorMsg)
							.sendToTarget();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Malformed JSON, or a missing result or message field, sends the parser's text as
				// what 3.
				handler.obtainMessage(3, e.getMessage()).sendToTarget();
			}
		}
	}
}
