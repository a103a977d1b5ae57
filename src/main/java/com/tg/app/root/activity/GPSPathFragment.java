/*
 * Selects a time range and starts playback of a GPS path. When the view is created, the end time
 * defaults to now and the start time to one hour earlier, both shown on the buttons. Tapping a
 * button opens a date-time picker seeded with the current date and handled by a separate callback.
 * Channel id, node id and name come from the arguments set by the parent. The hosting
 * PlayVideoActivity is held from attach until detach.
 */
package com.tg.app.root.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tg.cxzk.bm.R;
import com.tg.cxzk.bm.utils.DatePickerUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class GPSPathFragment extends Fragment {
	Button startTimeButton;
	Button endTimeButton;
	int channelId;
	long nodeId;
	String itemName;
	Date startDate;
	Date endDate;
	SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	
	private TextView playView;
	
	/**
	 * Formatted as yyyy-MM-dd HH:mm:ss. They start empty and are filled in onCreateView.
	 */
	String startTimeText="";
	String endTimeText="";

	PlayVideoActivity playActivity;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a PlayVideoActivity, or this cast throws.
		this.playActivity=(PlayVideoActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_gps, container, false);
		this.startTimeButton = (Button) view
				.findViewById(R.id.btn_vod_query_start_time);
		this.endTimeButton = (Button) view
				.findViewById(R.id.btn_vod_query_end_time);
		PathTimeClickListener listener = new PathTimeClickListener();
		this.startTimeButton.setOnClickListener(listener);
		this.endTimeButton.setOnClickListener(listener);
		
		SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar calendar=Calendar.getInstance(Locale.getDefault());
		endDate=calendar.getTime();
		endTimeText=simpleDateFormat.format(endDate);
		this.endTimeButton.setText(endTimeText);
		
		// Subtracts one hour, rolling back the date when needed. For example, 10:30:00 gives
		// 09:30:00, and 00:20:00 gives 23:20:00 on the previous day.
		calendar.add(Calendar.HOUR,-1);
		startDate=calendar.getTime();
		startTimeText=simpleDateFormat.format(startDate);
		this.startTimeButton.setText(startTimeText);
		
		
		// Arguments are required, because the bundle is read without a null check.
		Bundle bundle = this.getArguments();
		channelId = bundle.getInt("channel_id");
		nodeId = bundle.getLong("node_id");
		itemName = bundle.getString("name");

		playView = (TextView) view.findViewById(R.id.tv_play);
		playView.setOnClickListener(new PathPlayClickListener(GPSPathFragment.this));
		return view;
	}

	/**
	 * Both pickers open on the host activity: one through getActivity, the other through
	 * playActivity. Each gets its own callback and starts at the current startDate or endDate.
	 */
	class PathTimeClickListener implements View.OnClickListener {
		final GPSPathFragment fragment = GPSPathFragment.this;

		private void showStartPicker(){
			DatePickerUtils.getInstance(GPSPathFragment.this.getActivity()).datetimePicker(startDate, getString(R.string.query_start_time),new PathStartPickerCallback(this));
		}
		
		private void showEndPicker(){
			DatePickerUtils.getInstance(playActivity).datetimePicker(endDate, getString(R.string.query_end_time),new PathEndPickerCallback(this));
		}
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_vod_query_start_time:
				showStartPicker();
				break;
			case R.id.btn_vod_query_end_time:
				showEndPicker();
				break;
			}
		}

	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so the fragment stops referring to the activity after detaching.
		this.playActivity=null;
		
	}
}
