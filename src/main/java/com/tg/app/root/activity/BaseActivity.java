/*
 * Provides the base class for the app's activities. Each instance registers with the
 * ActivityManager in onCreate and leaves it in onDestroy. A static field tracks the most recently
 * created or resumed instance. The class adds itself as a network listener in onCreate and removes
 * itself in onPause. It also reports pause and resume to Umeng analytics.
 */
package com.tg.app.root.activity;

import android.app.Activity;
import android.os.Bundle;

import cn.jpush.android.api.InstrumentedActivity;

import com.tg.cxzk.bm.utils.ActivityManager;
import com.tg.cxzk.bm.utils.NetReceiver;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends InstrumentedActivity implements
		NetReceiver.OnNetStateChangeListener {
	/**
	 * Fetched during field initialization, before onCreate.
	 */
	private ActivityManager activityManager = ActivityManager.getActivityManager(this);
	
	/**
	 * Static, so one reference is shared by every subclass. It is overwritten in onCreate and
	 * onResume.
	 */
	private static Activity currentActivity;
	
	public static Activity getActivity(){
		return currentActivity;
	}
	
	/**
	 * Delegates to the ActivityManager, which holds every registered activity.
	 */
	public void exitActivity(){
		activityManager.exitActivity();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activityManager.putActivity(this);
		currentActivity=this;
		
		NetReceiver.add(this);		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		activityManager.removeActivity(this);
	}
	@Override
	public void onNetStateChanged(NetReceiver.NetState state) {
		// The switch has only a default branch, so no network state is acted on here; subclasses
		// can override this method.
		switch (state) {
		default:
			break;
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		NetReceiver.remove(this);
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	@Override
	protected void onResume() {
		super.onResume();
		currentActivity=this;
		MobclickAgent.onResume(this);
	}
	@Override
	public void onStop() {
		super.onStop();
	}
}
