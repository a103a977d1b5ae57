/*
 * Shows buses as markers on a map, marks those with alarms and slides moved markers to their new
 * positions. updateCameraStatus writes converted GPS positions and update times into the
 * CameraInfo objects from IPCListUtils.getCameraList. setMarker turns the static cameraInfoList
 * into one MyItem per node id, merges it with markerMap and passes it to animateMarkers, which
 * redraws each marker and moves it through MarkerAnimator. Alarm polling runs alarmNotifyQuery,
 * getAlarmTask and parseAlarmResponse in turn to fill alarmDeviceIds, which setMarker reads to
 * choose red or blue icons. onPause unbinds the service bound in onResume, stops location updates
 * and cancels both timers.
 */
package com.tg.app.root.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.tg.cxzk.bm.R;
import com.tg.cxzk.bm.cluster.ClusterItem;
import com.tg.cxzk.bm.model.CameraInfo;
import com.tg.cxzk.bm.utils.HttpUtil;
import com.tg.cxzk.bm.utils.IPCListUtils;
import com.tg.cxzk.bm.utils.LocationUtil;
import com.tg.cxzk.bm.utils.NumberChanger;
import com.tg.cxzk.bm.utils.TgApplication;
import com.tg.cxzk.bm.utils.ToolUtils;
import com.zentalix.yuanjian.family.Utils.LogUtil;
import com.zentalix.yuanjian.family.Utils.PersonManager;
import com.zentalix.yuanjian.family.Utils.req.AlarmNotifyRequest;
import com.zentalix.yuanjian.family.Utils.service.MainCallbackImp;
import com.zentalix.yuanjian.family.Utils.service.MsgService;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
	/**
	 * MapView 地图控件
	 */
	private MapView mapView;
	/**
	 * BaiduMap 地图操作的具体方法和接口
	 */
	BaiduMap baiduMap;

	/**
	 * Created in initMap, started in onResume and stopped in onPause; setMarker reads
	 * getMyLocation from it to place the user's own marker.
	 */
	LocationUtil locationUtil;
	private ImageButton alarmButton;
	ImageButton locationButton;
	/**
	 * MarkerAnimator.update moves a marker only while this is non-null, because it needs the
	 * projection to compare screen pixels between frames.
	 */
	Projection projection;
	/**
	 * 退出按钮
	 */
	private ImageButton exitButton;

	public static final String ALARM_NOTIFY_ACTION = "com.tg.cxzk.bm.ALARM_NOTIFY_ACTION";
    
	/**
	 * Loaded in initMap; createOverlayIcons puts these into the marker view, so initMap must run
	 * before any bus icon is built.
	 */
	private Drawable blueBusDrawable, redBusDrawable;
	
	/**
	 * Read from the application object in onCreate and sent as the user id of every alarm query.
	 */
	private int userId;

	/**
	 * Both timers are cancelled and set to null in onPause.
	 */
	Timer alarmTimer;

	Timer cameraTimer;
	//动画执行时间
	int animationDurationMs = 5000;
	// 刷新间隔
	int refreshIntervalMs  = 60 * 1000;

	private TypeEvaluator typeEvaluator = new LatLngEvaluator(this);

	MsgService msgService;

	/**
	 * Maps a node id string to the MyItem last drawn for it; setMarker replaces the whole map on
	 * every call.
	 */
	Map markerMap;

	/**
	 * 绑定
	 */
	ServiceConnection serviceConnection = new MainServiceConnection(this);

	MainCallbackImp mainCallback = new MainCallback(this);
	
	/**
	 * onPause removes pending messages with what 1 and 3 from this handler.
	 */
	Handler uiHandler = new CameraListHandler(this);
	List searchResults;
	List tempList;
	private CheckBox trafficCheckBox;
	SearchAdapter searchAdapter;

	/**
	 * 摄像头数据
	 */
	public static List<CameraInfo> cameraInfoList;
	
	/**
	 * Holds the device id part of each alarm record's deviceNodeid; parseAlarmResponse refills it
	 * on each successful poll and setMarker checks node ids against it.
	 */
	TreeSet alarmDeviceIds = new TreeSet();

	/**
	 * 通过该方法加载不同视图，得到不同的Bitmap Description
	 */
    private BitmapDescriptor createOverlayIcon(int defaultDrawId, String markerName) {
   		//加载自定义Marker View   Bitmap Descriptor工厂会将此View转换为BitmapDescriptor
   		View overlayView = View.inflate(this, R.layout.view_baidu_map_overlay, null);
   		// The label is shown only for a non-empty name; a null or empty name hides it so the icon
   		// carries no empty tip.
   		TextView nameTextView = (TextView) overlayView.findViewById(R.id.tv_tip);
   		if(!TextUtils.isEmpty(markerName)) {
   	   		nameTextView.setText(markerName);
   	   		nameTextView.setVisibility(View.VISIBLE);
   		} else {
   			nameTextView.setVisibility(View.GONE);
   		}
   		ImageView markerImageView = (ImageView) overlayView.findViewById(R.id.iv_marker);
   		// A zero resource id falls back to the blue bus image; MyItem.getBitmapDescriptor passes
   		// img_bus_blue, so both branches give the same picture there.
   		if(defaultDrawId == 0) {
   			markerImageView.setBackgroundResource(R.drawable.img_bus_blue);
   			return BitmapDescriptorFactory.fromView(overlayView);
   		} else {
   			markerImageView.setBackgroundResource(defaultDrawId);
   			return BitmapDescriptorFactory.fromView(overlayView);
   		}

	}

    /**
     * Returns the icon frames for one marker: two entries, red then blue, for an alarmed bus, and
     * a single blue one otherwise.
     */
    private ArrayList createOverlayIcons(String markerName, boolean hasAlarm) {
    	ArrayList descriptors = new ArrayList();

   		View overlayView = View.inflate(this, R.layout.view_baidu_map_overlay, null);
   		TextView nameTextView = (TextView) overlayView.findViewById(R.id.tv_tip);
   		// Unlike createOverlayIcon, an empty name leaves the label at the visibility set in the
   		// layout.
   		if(!TextUtils.isEmpty(markerName)) {
   	   		nameTextView.setText(markerName);
   	   		nameTextView.setVisibility(View.VISIBLE);
   		} 
   		
   		ImageView markerImageView = (ImageView) overlayView.findViewById(R.id.iv_marker);
   		if(hasAlarm){
   			
   			// One view is reused and rendered to a descriptor after each image change, so the list
   			// gets one red and one blue frame from the same layout.
   			markerImageView.setImageDrawable(redBusDrawable);
   			descriptors.add(BitmapDescriptorFactory.fromView(overlayView));
   			
   			markerImageView.setImageDrawable(blueBusDrawable);
   			descriptors.add(BitmapDescriptorFactory.fromView(overlayView));
   			
   		} else {	
   			markerImageView.setImageDrawable(blueBusDrawable);

   			descriptors.add(BitmapDescriptorFactory.fromView(overlayView));		   		
   		}
   		
   		return descriptors;

	}
    
    private void initMap() {
    	mapView = (MapView)findViewById(R.id.bmapView);
		// 所有map相关操作都通过该对象执行
		baiduMap = mapView.getMap();
		// Places the compass at pixel (50, 240) on the map view.
		baiduMap.setCompassPosition(new Point(50, 240));
        //打开实时路况
        baiduMap.setTrafficEnabled(true); 
        //普通地图
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        
        // Created here because onResume calls locationUtil.start(), so initMap has to run in
        // onCreate before the first onResume.
        locationUtil = new LocationUtil(this);


		alarmButton = (ImageButton) findViewById(R.id.btn_alarm);
        alarmButton.setOnClickListener(new MainAlarmListOpenListener(this));
		
		// Initial camera: this centre at zoom level 11, applied immediately through setMapStatus.
		LatLng cenpt = new LatLng(31.359045, 118.438986);
		MapStatus mMapStatus = new MapStatus.Builder()
				.target(cenpt).zoom(11)  
				.build();  
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
		baiduMap.setMapStatus(mMapStatusUpdate);      //设置地图中心点以及缩放级别
		
		//浏览是可以进行点击的操作
		baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
    	
		baiduMap.setOnMapLoadedCallback(new MapLoadedListener(this));
		
		blueBusDrawable = getResources().getDrawable(R.drawable.img_bus_blue);
		redBusDrawable = getResources().getDrawable(R.drawable.img_bus_red);
				
    }
    
    /**
     * Expects an object with int "result", string "message" and, on result 0, an object "msg"
     * holding the array "recordList". A missing result or message throws JSONException, which is
     * printed and leaves alarmDeviceIds as it was.
     */
    private void parseAlarmResponse(String response) {    	
    	try{

    		JSONObject jsonResponse = new JSONObject(response);
    		int resultCode = jsonResponse.getInt("result");
    		String msg = jsonResponse.getString("message");
    		if(resultCode == 0){
    			JSONObject jsonMsg = jsonResponse.getJSONObject("msg");
    			JSONArray jsonAlarmInfos = jsonMsg.optJSONArray("recordList");
    			// Cleared before the loop, so ids missing from this poll lose their alarm; a
    			// result 0 without recordList leaves the set empty.
    			alarmDeviceIds.clear();
                if(jsonAlarmInfos != null){
                	int count = jsonAlarmInfos.length();
                	for(int i = 0; i < count; i ++){
                		String nodeStr = jsonAlarmInfos.getJSONObject(i).optString("deviceNodeid");
                		if(nodeStr != null){
                			// Only ids with exactly one underscore count and the part before it is
                			// kept: "1024_1" adds "1024", while "1024" or "1024_1_2" adds nothing.
                			String []spliteStrArray = nodeStr.split("_");
                			if(spliteStrArray.length == 2){
                				alarmDeviceIds.add(spliteStrArray[0]);
                			}
                		}
                	} 
                }
    		} else {
    			// The tip is shown on the UI thread, so this timer thread goes on polling.
    			runOnUiThread(new AlarmTipRunnable(msg));
    		}
    		
    	} catch(JSONException e){
    		e.printStackTrace();
    	}
    }
    
    /**
     * newMarkerMap holds the new items and this.markerMap holds the previous ones. Only keys
     * present in both get a marker drawn, at the previous position (setMarker adds new keys to the
     * previous ones first), and keys that disappeared are dropped because the map was already cleared.
     */
    private void animateMarkers(Map newMarkerMap) {
    	AnimatorSet allAnimatorSet = new AnimatorSet();
    	List<Animator> animatorList = new ArrayList<Animator>();
    	// 对仍然存在的marker重新绘制
       	for (Iterator itr = this.markerMap.entrySet().iterator(); itr.hasNext();) {
       		Entry entry = (Entry) itr.next();
       		String key = (String) (entry.getKey());

       		// 如果key 存在，则不删除旧的marker,而是将旧的marker平滑移动到新的位置
       		if (!newMarkerMap.containsKey(key)) {
       			continue;
       		}
       		
       		// The old item is drawn at its old position; for a bus new to this round setMarker
       		// copied the new item into markerMap, so old and new are the same object, deltaTime is
       		// 0 and it is drawn where it is without moving.
       		MyItem clusterItem = (MyItem) entry.getValue();
       		MarkerOptions option = new MarkerOptions().icons(clusterItem.getBitmapDescriptors()).position(clusterItem.getPosition());
       		Marker marker = (Marker) baiduMap.addOverlay(option);

       		Bundle b = new Bundle();
       		// node_id is parsed as a long from the nid, which setMarker builds as "" +
       		// cameraInfo.getId().
       		b.putLong("node_id", Long.parseLong(clusterItem.getNid()));
       		b.putString("name", clusterItem.getName());

       		marker.setExtraInfo(b);

       		MyItem newClusterItem = (MyItem) newMarkerMap.get(key);
       		// Example: old time 1000 and new time 61000 give 60000, so the marker slides over
       		// animationDurationMs (5000). A zero or negative difference leaves it at the old
       		// position for this round; the next setMarker draws from the new item's position.
       		long deltaTime = newClusterItem.getTime() - clusterItem.getTime();
       		// 只有位置更新过才移动
       		if(deltaTime > 0){
       			// MarkerAnimator is passed to NumberChanger as its update listener and receives
       			// the interpolation scale through update.
       			MarkerAnimator markerAnimator = new MarkerAnimator(marker, clusterItem.getPosition(), newClusterItem.getPosition());
       			NumberChanger numberChanger = new NumberChanger(animationDurationMs, 200, markerAnimator);
       			numberChanger.start();
       		}
       	}
       	
       	// animatorList is never filled, so this set finishes immediately and MainAnimatorListener
       	// fires right away, not when the marker moves finish.
       	allAnimatorSet.playTogether(animatorList);
       	allAnimatorSet.addListener(new MainAnimatorListener(this));
       	allAnimatorSet.start();
    }

	/**
	 * Uses the map SDK's CoordinateConverter with GPS as the source type, giving a coordinate in
	 * the map's own system; updateCameraStatus stores these results in CameraInfo.
	 */
	public LatLng convertGPSToBaidu(LatLng gpsLatLng){
        // 将GPS设备采集的原始GPS坐标转换成百度坐标
		CoordinateConverter converter = new CoordinateConverter();
		converter.from(CoordinateConverter.CoordType.GPS);
		converter.coord(gpsLatLng);
		return converter.convert();
	}
	
    public void setMarker() {
        LogUtil.i("setMarker");
        // Removes every overlay, including the user's location marker, which is added again near
        // the end of this method.
        baiduMap.clear();
        
        
        // Builds one item per node id; when cameraInfoList has several entries with the same id,
        // later entries overwrite position only if both coordinates are non-zero, name only if
        // non-null and time only if non-zero.
        Map newMarkerMap = new HashMap();
        for(int i = 0; i < cameraInfoList.size(); i ++){
        	CameraInfo cameraInfo = cameraInfoList.get(i);
        	String nodeId = "" + cameraInfo.getId();
        	if(newMarkerMap.containsKey(nodeId)){
        		MyItem myItem = (MyItem) newMarkerMap.get(nodeId);
        		
        		if(cameraInfo.getLatitude() != 0 && cameraInfo.getLongitude() != 0){
        			myItem.setPosition(new LatLng(cameraInfo.getLatitude(), cameraInfo.getLongitude()));	
        		}
        		if(cameraInfo.getEsName() != null)
            		myItem.setName(cameraInfo.getEsName());
        		if(cameraInfo.getUpdateTime() != 0){
        			myItem.setTime(cameraInfo.getUpdateTime());
        		}
        		myItem.setHasAlarm(alarmDeviceIds.contains(nodeId));
        	} else{
        		MyItem myItem = new MyItem();
        		
            	if(cameraInfo.getEsName() != null)
            		myItem.setName(cameraInfo.getEsName());
            	if(cameraInfo.getUpdateTime() != 0)
            		myItem.setTime(cameraInfo.getUpdateTime());

            	// The first entry for an id takes its position as is, even when both coordinates
            	// are 0.
            	LatLng latLng = new LatLng(cameraInfo.getLatitude(), cameraInfo.getLongitude());
            	myItem.setHasAlarm(alarmDeviceIds.contains(nodeId));
        		myItem.setPosition(latLng);
        		
        		myItem.setNid(nodeId);
        		newMarkerMap.put(nodeId, myItem);
        	}
        }
        
		// With items present, markerMap gains every new key first so that animateMarkers draws
		// each current bus, then becomes the new map for the next round.
		if(newMarkerMap.size() > 0){
			// A bus not drawn before starts where it is now.
			for(Object key : newMarkerMap.keySet()){
				if(!markerMap.containsKey(key)) markerMap.put(key, newMarkerMap.get(key));
			}
			animateMarkers(newMarkerMap);
			markerMap = newMarkerMap;
		} else{
			markerMap = null;
	    	markerMap = newMarkerMap;			
		}
        
        // Drawn after the buses, so the location marker is added last to the map.
        LatLng currentLatLng = locationUtil.getMyLocation();
        if(currentLatLng != null){
            BitmapDescriptor bd = BitmapDescriptorFactory
                    .fromResource(R.drawable.map_loc);
            MarkerOptions options = new MarkerOptions().icon(bd).position(currentLatLng);
            baiduMap.addOverlay(options);//覆盖物添加
            MapStatus mMapStatus = new MapStatus.Builder()  
            .build();  
    		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);  
    		baiduMap.setMapStatus(mMapStatusUpdate);
        }

        // Logs how many buses are now kept in markerMap.
        LogUtil.i("msm size : " + markerMap.entrySet().size());
    }

    /**
     * Runs on the Timer's own thread each time the task fires and only asks PersonManager for
     * device status.
     */
    class CameraStatusTask extends TimerTask {
		@Override
		public void run() {
        	getCameraStatus();
        	
		}
    	
    }
    
	/**
	 * Runs on the Timer thread, so the HTTP request and parsing in alarmNotifyQuery stay off the
	 * UI thread.
	 */
	class AlarmNotifyTask extends TimerTask {
		@Override
		public void run() {
			alarmNotifyQuery();
		}
	}

	/**
	 * Carries a server message to the UI thread through runOnUiThread so the tip is shown there.
	 */
	class AlarmTipRunnable implements Runnable {
		final String tip;

		AlarmTipRunnable(String tip) {
			this.tip = tip;
		}

		@Override
		public void run() {
			ToolUtils.showTip(MainActivity.this, tip, true);
		}
	}
	
	public void getCameraStatus(){
    	PersonManager.getPersonManager().doGetDeviceStatus(null);
	}

    	
    public void getDeviceList(){
		PersonManager.getPersonManager().doGetDeviceList(null);
    }
	

	
	/**
	 * Expects "es" as an array of objects with "esid" and a "cams" array; only the first camera of
	 * each entry is read, with "camid", "lat", "lng" and "utc". Each entry updates at most the
	 * first CameraInfo whose id as text equals esid and whose cid equals camid.
	 */
	public void updateCameraStatus(JSONObject json){
    	List cameraList=IPCListUtils.getCameraList();
        JSONArray esArray = json.optJSONArray("es");
        if(esArray != null) {
        	
        	for(int i = 0 ; i < esArray.length(); i++) {
        		
        		JSONObject esObject = esArray.optJSONObject(i);
        		String esid = esObject.optString("esid");
        		JSONArray camsArray = esObject.optJSONArray("cams");
        		// An entry without cameras is skipped.
        		JSONObject camObject = camsArray == null ? null : camsArray.optJSONObject(0);
        		if (camObject == null) continue;
        		int cid = camObject.optInt("camid", 0);
        		
        		//find the cameraInfo
        		for(int k = 0; k<cameraList.size();k++)
        		{
        			CameraInfo info=(CameraInfo)cameraList.get(k);
        			if(esid.equals(""+info.getId()) && info.getCid()==cid)
        			{
        				double baiduLat=0;
        				double baiduLng=0;
        				long utc = 0;
                		if(camObject.has("utc")) {
    						try {
    							// utc is a string in seconds, turned into milliseconds: "1500"
    							// becomes 1500000; a value that does not parse sets the time to 0.
    							utc = Long.parseLong(camObject.getString("utc")) * 1000;
    						} catch (Exception e) {
    							utc = 0;
    							e.printStackTrace();
    						}
                		}
                		
        				// Coordinates arrive as integers in millionths of a degree; adding them to
        				// a double before dividing keeps the fraction, so 31359045 becomes
        				// 31.359045.
        				int lat = camObject.optInt("lat", 0);
                		int lng = camObject.optInt("lng", 0);
                		double gps_lat=0.0;
                		double gps_lng=0.0;
                		gps_lat=gps_lat+lat;
                		gps_lng=gps_lng+lng;
                		gps_lat/=1000000;
                		gps_lng/=1000000;
                		// The position and time are written only when both coordinates are
                		// non-zero; otherwise the CameraInfo keeps its previous values.
                		if(gps_lat!=0&&gps_lng!=0)
        				{
        					
        				LatLng sourceLatLng = new LatLng(gps_lat,gps_lng);
        				LatLng desLatLng=convertGPSToBaidu(sourceLatLng);
        				baiduLat=desLatLng.latitude;
        				baiduLng=desLatLng.longitude;
        				info.setLatitude(baiduLat);
        				info.setLongitude(baiduLng);
                		info.setUpdateTime(utc);
        				}
        				break;
        			}
        		}
        	}
        }

    }
	
	/**
	 * Moves one marker along a straight line between two positions, writing every step into the
	 * same LatLng object (currentPos) rather than creating a new one per frame.
	 */
	class MarkerAnimator implements NumberChanger.UpdateListener{
		LatLng startPos;
		LatLng endPos;
		LatLng currentPos;

		Field latitudeField;
		Field longitudeE6Field;
		Field longitudeField;
		Field latitudeE6Field;
		
		int frameCount;
		Marker marker;
		
		/**
		 * Starts at (0, 0) and holds the last pixel the marker was moved to, so repeated frames on
		 * the same pixel are skipped.
		 */
		Point lastScreenPoint;
		
		public MarkerAnimator(Marker marker, LatLng startPos, LatLng endPos){
			this.startPos = startPos;
			this.endPos = endPos;
			this.marker = marker;
			currentPos = new LatLng(0, 0);
			lastScreenPoint = new Point();
			// Must run after currentPos is set, since the field lookup uses currentPos.getClass().
			cacheFields();
			
			frameCount = 0;
		}
		
		/**
		 * Writes the degree fields and the E6 fields, value times 1e6, so both forms hold the same
		 * position; access errors are printed and leave the fields unchanged.
		 */
		private void applyPosition(double lat, double lng){
			try {
				latitudeField.set(currentPos, lat);
				longitudeField.set(currentPos, lng);
				longitudeE6Field.set(currentPos, lng * 1e6);
				latitudeE6Field.set(currentPos, lat * 1e6);
							
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}		
		}

	    /**
	     * Looks the fields up by name once per animator and makes them writable; if a name is
	     * missing, the exception is printed and that field and the ones after it stay null.
	     */
	    public void cacheFields() {
	    	Class latlngClass = currentPos.getClass();
	    	try {
				latitudeField = latlngClass.getDeclaredField("latitude");
				longitudeField = latlngClass.getDeclaredField("longitude");
				longitudeE6Field = latlngClass.getDeclaredField("longitudeE6");
				latitudeE6Field = latlngClass.getDeclaredField("latitudeE6");
				
				latitudeField.setAccessible(true);
				longitudeE6Field.setAccessible(true);
				longitudeField.setAccessible(true);
				latitudeE6Field.setAccessible(true);
	    	} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Position is start plus (end minus start) times scale: start latitude 31.0, end 31.2 and
		 * scale 0.25 give 31.05; scale 0 gives the start and 1 the end.
		 */
		@Override
		public void update(double scale) {
			double latStep = endPos.latitude - startPos.latitude;
			double lngStep = endPos.longitude - startPos.longitude;
			
	    	latStep = latStep * scale;
	    	lngStep = lngStep * scale;
	    	
	    	applyPosition(startPos.latitude + latStep, startPos.longitude + lngStep);
	    	
	    	frameCount ++;
	    	
	    	// marker.setPosition is called only when the new position projects to a different
	    	// pixel than the last one, so slow moves update the marker less often than frames
	    	// arrive.
	    	if(projection != null){
	    		Point currentScreenPoint = projection.toScreenLocation(currentPos); 
	    		if(lastScreenPoint.equals(currentScreenPoint)){
	    				LogUtil.i("i  " + frameCount + "  no move");		
	    		} else{
	    			lastScreenPoint = currentScreenPoint;
	        		LogUtil.i("i  " + frameCount + "  lat : " + currentPos.latitude + "    lng  " + currentPos.longitude);
	        		marker.setPosition(currentPos);	    			
	    		}
	    	}
		}
		
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // getActivity comes from BaseActivity; the user id is read once here and used by every
        // later alarm query.
        userId = ((TgApplication)getActivity().getApplication()).getUserId();
        // These are created before initView, because initView hands cameraInfoList to
        // searchAdapter, which keeps that list as its data.
        cameraInfoList = new ArrayList();
        searchResults = new ArrayList();
        searchAdapter = new SearchAdapter();
        tempList = new ArrayList();
        // Starts empty; setMarker adds the buses it has not drawn yet before it animates.
        markerMap = new HashMap();
        
        initView();
        
        //地图初始化
        initMap();

    }

    /************************* onResume 方法实现 ********************* ************/
    @Override  
    public void onResume() { 
    	super.onResume();
    	mapView.onResume(); 
        locationUtil.start();
        // Bound on every resume and unbound in onPause, so each bind has a matching unbind.
        bindService(new Intent(this, MsgService.class), serviceConnection,BIND_AUTO_CREATE);
    }  
    
    /************************* onPause 方法实现 ********************* ************/
    @Override  
    public void onPause() { 
    	super.onPause();
    	unbindService(serviceConnection);
    	mapView.onPause(); 
        NumberChanger.stop();
        locationUtil.stop();
    	// cancel stops further runs and purge drops the cancelled tasks; the field is left null
    	// after that.
    	if(alarmTimer != null){
        	alarmTimer.cancel();
        	alarmTimer.purge();
        	alarmTimer = null;
        }

        if(cameraTimer != null){
        	cameraTimer.cancel();
        	cameraTimer.purge();
        	cameraTimer = null;
        }
        // Drops pending handler messages so none are handled while the screen is paused.
        uiHandler.removeMessages(1);
        uiHandler.removeMessages(3);
    }  


 
    /************************* onDestroy 方法实现 ********************* ************/
    @Override  
    public void onDestroy() { 
    	super.onDestroy();
    	mapView.onDestroy();    
    } 
    
    /************************* onTouch 方法实现 ********************* ************/
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	// Any touch that reaches the activity closes the search and cluster lists and clears the
    	// search text; setText also triggers the text watcher added in initView.
    	searchListView.setVisibility(View.GONE);
        searchDeleteView.setVisibility(View.GONE);
        searchEditText.setText("");
        clusterListView.setVisibility(View.GONE);
        return super.onTouchEvent(event);
    }
    
    /************************* onKeyDown 方法实现 ********************* ************/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
	     PackageManager pm = getPackageManager();
	     Intent selectorIntent = new Intent(Intent.ACTION_MAIN);
	     selectorIntent.addCategory(Intent.CATEGORY_HOME);
	     ResolveInfo resolveInfo = pm.resolveActivity(selectorIntent, 0);
            // Back opens the default home screen instead of finishing this activity and always
            // returns true, so Back is consumed even if the launch fails and the exception is
            // ignored; other keys go to the superclass.
            if(keyCode==KeyEvent.KEYCODE_BACK){
               ActivityInfo activityInfo = resolveInfo.activityInfo;
               Intent intent2 = new Intent(Intent.ACTION_MAIN);
                   intent2.addCategory(Intent.CATEGORY_HOME);
                   intent2.setComponent(new ComponentName(activityInfo.packageName,activityInfo.name));
                   intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                   try {
                     startActivity(intent2);
                   } catch (ActivityNotFoundException e) {
                   } catch (SecurityException e) {
                   }
                return true;
            }else{
            return super.onKeyDown(keyCode, event);
            }
    }

	public void alarmNotifyQuery() {
		// Queries today's alarms, from 00:00:00 to 23:59:59 on the current date in the default
		// locale, for alarm type 0.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		String dateTime = format.format(new Date());
		AlarmNotifyRequest alarmRequest = new AlarmNotifyRequest();
		alarmRequest.setUserId(userId);
		alarmRequest.setAlarmType(0);
		alarmRequest.setStartTime(dateTime + " " + "00:00:00");
		alarmRequest.setEndTime(dateTime + " " + "23:59:59");
		getAlarmTask(alarmRequest);
	}
    
    /**
     * Blocks the calling thread for the HTTP request and then parses the reply; AlarmNotifyTask
     * calls it through alarmNotifyQuery on the timer thread.
     */
    public void getAlarmTask(final AlarmNotifyRequest alarmRequest) {	
    		
	   		String result = HttpUtil.getAlarmListByTime(alarmRequest);
	   		
	   		LogUtil.i("josnResult----" + result);
        	
           	parseAlarmResponse(result);
 		
    }
    
    /**
     * Lists CameraInfo names; every item passed to setItems must be a CameraInfo or getView fails
     * on the cast.
     */
    class ClusterListAdapter extends BaseAdapter{
    	
    	private ClusterListAdapter() {}

    	public void setItems(List items) {
			this.items = items;
		}

		List items = new ArrayList();
    	
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated for every call; convertView is not reused.
			convertView = View.inflate(MainActivity.this, R.layout.cluster_manager, null);
			
			TextView nameTextView = (TextView) convertView.findViewById(R.id.tv_name);
			nameTextView.setText(((CameraInfo) items.get(position)).getName());
			
			return convertView;
		}
    	
    }
    
    ClusterListAdapter clusterAdapter;
    ListView clusterListView;
    public void initView() {
    	clusterListView = (ListView) findViewById(R.id.listview);
    	clusterAdapter = new ClusterListAdapter();
    	clusterListView.setAdapter(clusterAdapter);
    	clusterListView.setOnItemClickListener(new CameraListItemClickListener(this));
    	
    	exitButton =(ImageButton)findViewById(R.id.btn_exit);
    	exitButton.setOnClickListener(new LogoutClickListener(this));

    	locationButton =(ImageButton)findViewById(R.id.ib_location);
    	locationButton.setOnClickListener(new LocateClickListener(this));

        //添加实时交通点击响应
        trafficCheckBox =(CheckBox)findViewById(R.id.cb_live_traffic);
        trafficCheckBox.setOnCheckedChangeListener(new TrafficCheckListener(this));

        
        //搜索后显示的下拉列表
        searchListView = (ListView) findViewById(R.id.search_lv_tips);
        //得到数据
        searchAdapter.setInfos(cameraInfoList);
        searchListView.setAdapter(searchAdapter);
        searchListView.setOnItemClickListener(new CameraGridItemClickListener(this));
        
        //得到搜索编辑框
        searchEditText = (EditText) findViewById(R.id.search_et_input);
        //为编辑框添加点击监听
        searchEditText.setOnClickListener(new ShowListClickListener(this));
        searchEditText.addTextChangedListener(new MainSearchWatcher(this));
        
        //删除按钮
        searchDeleteView = (ImageView) findViewById(R.id.search_iv_delete);
        searchDeleteView.setOnClickListener(new MainSearchClearListener(this));
        


    }

	ListView searchListView;
	EditText searchEditText;
	ImageView searchDeleteView;
	
	/**
	 * Shows CameraInfo names for search results; infos stays null until setInfos, so initView sets
	 * it before attaching the adapter, because getCount reads infos.
	 */
	public class SearchAdapter extends BaseAdapter {
		
		private List infos;
		
		@Override
		public int getCount() {
			return infos.size();
		}

		@Override
		public Object getItem(int position) {
			return infos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = LayoutInflater.from(
					MainActivity.this).inflate(R.layout.search_item, null);
			TextView tv = (TextView) convertView.findViewById(R.id.search_item_tv);
			CameraInfo cameraInfo = (CameraInfo) (infos.get(position));
			tv.setText(cameraInfo.getName());
			return convertView;
		}

		public void setInfos(List infos) {
			this.infos = infos;
		}


	}
	
	
    
    /**
     * A bus on the map: id, name, position, last update time and alarm flag, built and merged by
     * setMarker. The no-argument constructor leaves the position null, the time 0 and the flag
     * false until the setters run.
     */
    public class MyItem implements ClusterItem {
    	public MyItem(LatLng latLng) {
    		position = latLng;
    	}
    	
    	public MyItem(){}

        @Override
        public LatLng getPosition() {
            return position;
        }

		@Override
		public BitmapDescriptor getBitmapDescriptor() {
			 return createOverlayIcon(R.drawable.img_bus_blue, markerName);
		}
		

		/**
		 * Returns two frames for an alarmed item and one otherwise, taking name and flag from this
		 * item (see createOverlayIcons).
		 */
		public ArrayList getBitmapDescriptors() {
			 return createOverlayIcons(getName(), alarmFlag);
		}

		public void setPosition(LatLng position) {
			this.position = position;
		}
		
		public long getTime() {
			return timeMillis;
		}
		
		public void setTime(long timeMillis) {
			this.timeMillis = timeMillis;
		}

		public String getNid() {
			return nodeId;
		}

		public void setNid(String name) {
			this.nodeId = name;
		}
		
		public String getName() {
			return markerName;
		}

		public void setName(String name) {
			this.markerName = name;
		}
		
		
		/**
		 * Bundle field with accessors; nothing in this class reads it.
		 */
		public Bundle getBundle() {
			return extraBundle;
		}

		public void setBundle(Bundle bundle) {
			this.extraBundle = bundle;
		}
		
		public boolean isHasAlarm() {
			return alarmFlag;
		}

		public void setHasAlarm(boolean hasAlarm) {
			this.alarmFlag = hasAlarm;
		}
		
		private Bundle extraBundle;

        private LatLng position;
        private String nodeId;
        private String markerName;
        private long timeMillis;
        private boolean alarmFlag;
    }
	
}
