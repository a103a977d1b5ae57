/*
 * Standalone map screen that shows seven fixed points through a ClusterManager. onCreate sets the
 * start view, adds the points to the manager and registers the manager as the map's status-change
 * listener; after the map loads, onMapLoaded zooms from level 8 to 9.
 */
package com.tg.app.root.activity;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.tg.cxzk.bm.R;
import com.tg.cxzk.bm.cluster.ClusterItem;
import com.tg.cxzk.bm.cluster.ClusterManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 此demo用来展示如何添加点聚合
 */
public class MarkerClusterDemo extends Activity implements BaiduMap.OnMapLoadedCallback{
	/**
	 * MapView 是地图主控件
	 */
	MapView mapView;
	/**
	 * 用于显示地图状态的变化
	 */
	MapStatus mapStatus;
	/**
	 * 用于进行地图操作
	 */
	BaiduMap baiduMap;
	/**
	 * 点聚合管理类
	 */
	private ClusterManager clusterManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_marker_cluster_demo);

		// 地图初始化
		mapView = (MapView) findViewById(R.id.bmapView);
		// Start view: this centre at zoom 8, applied with an animation; onMapLoaded later changes
		// only the zoom.
		mapStatus = new MapStatus.Builder()
		.target(new LatLng(39.914935, 116.403119)).zoom(8).build();
		baiduMap = mapView.getMap();
		baiduMap.setOnMapLoadedCallback(this);
		baiduMap.animateMapStatus(MapStatusUpdateFactory
				.newMapStatus(mapStatus));
		
		// The manager is built before the markers are added, and only then set as the status
		// listener.
		clusterManager = new ClusterManager(this, baiduMap);
		addMarkers();
		
		baiduMap.setOnMapStatusChangeListener(clusterManager);
	}

	public void addMarkers(){
		// 点聚合可以通过设置不同的定位得到一个显示数字的图层，定位点越集中数目越多
		LatLng latLng1 = new LatLng(39.963175, 116.400244);
		LatLng latLng2 = new LatLng(39.942821, 116.369199);
		LatLng latLng3 = new LatLng(39.939723, 116.425541);
		LatLng latLng4 = new LatLng(39.906965, 116.401394);
		LatLng latLng5 = new LatLng(39.956965, 116.331394);
		LatLng latLng6 = new LatLng(39.886965, 116.441394);
		LatLng latLng7 = new LatLng(39.996965, 116.411394);

        List items = new ArrayList();
        
        items.add(new MyItem(latLng1));
        items.add(new MyItem(latLng2));
        items.add(new MyItem(latLng3));
        items.add(new MyItem(latLng4));
        items.add(new MyItem(latLng5));
        items.add(new MyItem(latLng6));
        items.add(new MyItem(latLng7)); 

        // All seven items are handed to the manager in one call.
        clusterManager.addItems(items);
	}

	@Override
	protected void onDestroy() {
		// Each lifecycle call is forwarded to the MapView before the superclass call.
		mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	// 函数说明：地图加载完成回调接口
	@Override
	public void onMapLoaded() {
		// 需要等待地图加载完成后，再进行地图状态改变，否则不生效
		mapStatus = new MapStatus.Builder().zoom(9).build();
		baiduMap.animateMapStatus(MapStatusUpdateFactory
				.newMapStatus(mapStatus));

	}

	   /**
	    * A cluster point with a fixed position and the same icon for every point.
	    */
	   public class MyItem implements ClusterItem {
	    	public MyItem(LatLng latLng) {
	    		position = latLng;
	    	}

	        @Override
	        public LatLng getPosition() {
	            return position;
	        }
	    	
			@Override
			public BitmapDescriptor getBitmapDescriptor() {
				return BitmapDescriptorFactory
				.fromResource(R.drawable.icon_gcoding);
			}
			
	        private final LatLng position;
	    }
}
