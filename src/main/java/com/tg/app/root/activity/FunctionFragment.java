/*
 * Hosts a three-page ViewPager in a fixed order: sensor at index 0, GPS path at 1 and record at 2.
 * Tapping a tab selects that index, and showTabLine underlines the matching tab. The fragment's
 * own arguments (channel_id, node_id and name) are copied into a new bundle for the GPS path page.
 * The page list is built before the adapter, which reads it directly.
 */
package com.tg.app.root.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tg.cxzk.bm.R;
import com.zentalix.yuanjian.family.Utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class FunctionFragment extends Fragment implements View.OnClickListener {
	/**
	 * The order in which pages are added sets their indexes, which onClick and showTabLine rely
	 * on.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private ViewPager viewPager;
	private FragmentPagerAdapter pagerAdapter;

	private SensorFragment sensorFragment;
	private RecordFragment recordFragment;
	private GPSPathFragment gpsPathFragment;

	private View recordLine;
	private View sensorLine;
	private View gpsPathLine;
	private TextView recordTab;
	private TextView sensorTab;
	private TextView gpsPathTab;

	int channelId;

	long nodeId;

	String itemName;

	/**
	 * The null checks keep a recreated view from adding duplicate pages, since the list outlives
	 * the view.
	 */
	private void initFragments() {
		if (this.sensorFragment == null) {
			sensorFragment = new SensorFragment();
			fragments.add(sensorFragment);
		}
		if (this.gpsPathFragment == null) {
			gpsPathFragment = new GPSPathFragment();
			// Arguments are required here, because the bundle is read without a null check.
			Bundle bundle = getArguments();
			this.channelId = bundle.getInt("channel_id");
			this.nodeId = bundle.getLong("node_id");
			this.itemName = bundle.getString("name");
			LogUtil.i("play cid : " + this.channelId + " nid : " + this.nodeId
					+ " name  : " + this.itemName);
			// A fresh bundle passes the GPS page only these three values.
			Bundle pathBundle = new Bundle();
			pathBundle.putInt("channel_id", this.channelId);
			pathBundle.putLong("node_id", this.nodeId);
			pathBundle.putString("name", this.itemName);

			gpsPathFragment.setArguments(pathBundle);
			fragments.add(gpsPathFragment);
		}
		if (this.recordFragment == null) {
			recordFragment = new RecordFragment();
			fragments.add(recordFragment);
		}
	}

	/**
	 * 针对当前选择的Fragment，切换下方横line
	 */
	final void showTabLine(int position) {
		LogUtil.i("position " + position);
		hideAllLines();
		if (position == 0) {
			sensorLine.setVisibility(View.VISIBLE);
		} else if (position == 1) {
			gpsPathLine.setVisibility(View.VISIBLE);
		} else if (position == 2) {
			recordLine.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏综合查询所有页面的line
	 */
	private void hideAllLines() {
		sensorLine.setVisibility(View.INVISIBLE);
		recordLine.setVisibility(View.INVISIBLE);
		gpsPathLine.setVisibility(View.INVISIBLE);
	}

	/**
	 * 根据编号获得子页
	 */
	public Fragment getChildFragment(int index) {
		return this.pagerAdapter.getItem(index);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_function_sensor:
			viewPager.setCurrentItem(0);
			break;
		case R.id.tv_function_gps_path:
			viewPager.setCurrentItem(1);
			break;
		case R.id.tv_function_record:
			viewPager.setCurrentItem(2);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_function, container,
				false);
		viewPager = (ViewPager) view.findViewById(R.id.id_viewpager);

		this.sensorLine = view.findViewById(R.id.iv_function_sensor_line);
		this.gpsPathLine = view.findViewById(R.id.iv_function_gps_path_line);
		this.recordLine = view.findViewById(R.id.iv_function_record_line);

		this.sensorTab = (TextView) view.findViewById(R.id.tv_function_sensor);
		this.gpsPathTab = (TextView) view
				.findViewById(R.id.tv_function_gps_path);
		this.recordTab = (TextView) view.findViewById(R.id.tv_function_record);

		sensorTab.setOnClickListener(this);
		gpsPathTab.setOnClickListener(this);
		recordTab.setOnClickListener(this);

		// The pages must exist before the adapter is created, because getCount reads the list
		// size.
		this.initFragments();
		// The adapter is built on the activity's support fragment manager, not on this fragment's
		// child manager.
		pagerAdapter = new FunctionPagerAdapter(this.getActivity()
				.getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new FunctionPageChangeListener(this));
		return view;
	}

	class FunctionPagerAdapter extends FragmentPagerAdapter {

		public FunctionPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

	}
}
