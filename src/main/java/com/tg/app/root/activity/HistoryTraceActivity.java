/*
 * Shows a device's GPS track on a Baidu map, split into time-separated segments, with a list of
 * segment times and step-by-step playback. onCreate reads the query from the intent, wires the
 * views, starts a HandlerThread for playback and centres the map. parseTrackResponse fills
 * trackPoints in Baidu coordinates and starts TrackLoadThread when any exist. buildSegments splits
 * the points where consecutive timestamps are more than ten minutes apart, fills segments with
 * matching start and end labels, draws segment 0 and sends message 456 to uiHandler. start() draws
 * one step of the selected segment and posts a PlaybackRunnable on playbackHandler until the
 * segment ends.
 */
package com.tg.app.root.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.tg.cxzk.bm.R;
import com.tg.cxzk.bm.model.GpsPathInfo;
import com.tg.cxzk.bm.utils.ToolUtils;
import com.tg.cxzk.bm.view.LoadingDialog;
import com.zentalix.yuanjian.family.Utils.LogUtil;
import com.zentalix.yuanjian.family.Utils.PersonManager;
import com.zentalix.yuanjian.family.Utils.req.GetGPSRequest;
import com.zentalix.yuanjian.family.Utils.service.MainCallbackImp;
import com.zentalix.yuanjian.family.Utils.service.MsgService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史轨迹界面
 */
public class HistoryTraceActivity extends Activity {

    //开始时间
    public static final String START_TIME = "star_time";

    //结束时间
    public static final String EDN_TIME = "end_time";


    //播放暂停背景图
    ImageView startButton;


    /**
     * Cleared by start() at the end of a segment; onPause rewinds playIndex only while it is set.
     */
    boolean isPlaying;
    //是否播放中
    boolean running = false;
    //绘制轨迹线index
    Integer playIndex = 0;
    //每步播放间隔(毫秒)
    int playDelayMs = 100;
    //marker 图标

    BitmapDescriptor markerIcon;
    //移动轨迹图标交互点
    OverlayOptions markerOverlay;

    //轨迹线
    OverlayOptions polylineOverlay;

    //地图
    private MapView mapView;
    BaiduMap baiduMap;

    //图片处理类
    Matrix matrix = new Matrix();

    //图片
    Bitmap rawIcon;
    //当前移动图标
    private Marker playMarker;
    /**
     * Copy of rawIcon made once in onCreate and wrapped in markerIcon for the playback marker.
     */
    Bitmap rotatedIcon;
    /**
     * Points of the green line drawn so far; start() appends to it each step and redraws from the
     * whole list.
     */
    List playPoints = new ArrayList();
    int pickedSegment = 0;
    private ImageView backButton;
    private ImageView addButton;
    private ImageView subtractButton;
    private Handler playbackHandler;
    /**
     * One options object reused for every step's line; each step sets its points to playPoints
     * again before adding it.
     */
    private PolylineOptions polylineOptions = new PolylineOptions();
    //当前点信息
    private LatLng currentPoint;
    //数据存储
    private List trackPoints = new ArrayList();
    //当前段
    private List segmentPoints = new ArrayList();
    /**
     * Timestamps must match this layout for buildSegments to compare them; the labels take
     * characters 11 to 15, the HH:mm part.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * -1 before any segment exists; after buildSegments it is the key of the last stored segment.
     */
    private int lastSegmentIndex = -1;
    //map 集合
    Map<Integer, List<LatLng>> segments = new HashMap<Integer, List<LatLng>>();
    //开始时间 集合
    private List startLabels = new ArrayList();
    //结束时间 集合
    private List endLabels = new ArrayList();
    int selectedSegment = 0;
    /**
     * Shared by every step: only the first step sets its icon and draggable flag, and later steps
     * only move its position.
     */
    MarkerOptions markerOptions = new MarkerOptions();
    ServiceConnection serviceConnection = new TraceServiceConnection(this);
    MainCallbackImp callback = new TraceCallback(this);
    Handler uiHandler = new TraceHandler(this);
    MsgService msgService;
    ListView listView;
    TrackListAdapter adapter;

    //开始查询时间
    private String startTime;

    //结束查询时间
    private String endTime;

    //通道
    private int channelId;

    //节点
    private long nodeId;

    //节点信息
    private String nodeName;

    /**
     * Each listener is given the activity; the list adapter reads segments, startLabels and
     * endLabels, so it shows no rows until those are filled.
     */
    private void initViews() {
        mapView = (MapView) findViewById(R.id.bmapView);
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new TraceBackClickListener(this));
        subtractButton = (ImageView) findViewById(R.id.subtract);
        subtractButton.setOnClickListener(new TraceSubtractClickListener(this));
        addButton = (ImageView) findViewById(R.id.add);
        addButton.setOnClickListener(new TraceAddClickListener(this));
        startButton = (ImageView) findViewById(R.id.start);
        startButton.setOnClickListener(new TraceStartClickListener(this));
        listView = (ListView) findViewById(R.id.list);
        adapter = new TrackListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new TraceItemClickListener(this));
    }


    final void parseTrackResponse(JSONObject jsonObject) {
        GpsPathInfo data = null;
        if (jsonObject != null) {
            try {
                // A missing taskList jumps to the catch with no points added, which leads to the
                // tip below.
                JSONArray jsonArray = jsonObject.getJSONArray("taskList");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        data = new GpsPathInfo();
                        JSONObject pointJson = jsonArray.getJSONObject(i);
                        //百万分之一度转换为度
                        int latitudeE6 = pointJson.optInt("latitude", 0);
                        int longitudeE6 = pointJson.optInt("longitude", 0);
                        final double divisor = 1000000;
                        // Example: 118438986 becomes 118.438986 degrees; a zero coordinate leaves
                        // the point unconverted but still added.
                        double latitude = latitudeE6 / divisor;
                        double longitude = longitudeE6 / divisor;
                        if (latitude != 0 && longitude != 0) {
                            LatLng latLng = new LatLng(latitude, longitude);
                            LatLng baiduLatLng = convertGPSToBaidu(latLng);
                            data.setLatitude(baiduLatLng.latitude);
                            data.setLongitude(baiduLatLng.longitude);
                        }
                        // A missing timestamp or id ends the loop by exception, keeping the points
                        // already read.
                        data.setTimestamp(pointJson.getString("timestamp"));
                        data.setId(pointJson.getInt("id"));
                        trackPoints.add(data);
                    }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //分组数据
        if (trackPoints.size() > 0) {
            // Segmenting runs on TrackLoadThread only when at least one point exists; the tip
            // covers a null reply, a missing list and an empty one alike.
            new TrackLoadThread(this).start();
        } else {
            //没有数据,提示
            ToolUtils.showTip(this, "暂时没有历史轨迹", true);
        }
    }

    /**
     * Needs at least one point, which parseTrackResponse checks before starting the thread, and
     * timestamps of 16 or more characters for the HH:mm labels. Example: a timestamp whose time
     * part is 08:05:30 gives the label 08:05.
     */
    final void buildSegments() {
        //第一段的开始时间
        startLabels.add((((GpsPathInfo) trackPoints.get(0)).getTimestamp()).substring(11, 16));
        LogUtil.i("sTimes----"+startLabels.get(0));
        // Point i joins the current segment, then is compared with point i+1; at a split it is
        // the last point of its segment.
        for (int i = 0; i < trackPoints.size(); i++) {
            //添加点到当前的段落
            currentPoint = new LatLng(((GpsPathInfo) trackPoints.get(i)).getLatitude(), ((GpsPathInfo) trackPoints.get(i)).getLongitude());
            segmentPoints.add(currentPoint);
            currentPoint = null;
            if (i < trackPoints.size() - 1) {
                String time1 = ((GpsPathInfo) trackPoints.get(i)).getTimestamp();
                String time2 = ((GpsPathInfo) trackPoints.get(i + 1)).getTimestamp();

                try {
                    Date date1 = timeFormat.parse(time1);
                    Date date2 = timeFormat.parse(time2);
                    // Integer minutes, so a gap of 10 minutes 59 seconds is 10 and keeps one
                    // segment, while 11 minutes splits; a timestamp that fails to parse leaves
                    // that pair unsplit.
                    long diffMinutes = (date2.getTime() - date1.getTime()) / (60 * 1000);

                    if (diffMinutes > 10) {
                        lastSegmentIndex++;
                        // 处理分割逻辑，例如添加到当前路径列表并开始新的路径列表
                        segments.put(lastSegmentIndex, segmentPoints);
                        // The label lists grow in step with the segment keys: each split ends
                        // segment lastSegmentIndex with time1 and starts the next with time2.
                        endLabels.add((time1.substring(11, 16)));
                        startLabels.add(time2.substring(11,16));
                        segmentPoints = new ArrayList();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        }
        // The last point ends the final segment, which is stored after the loop because the loop
        // stores only at splits. Example: times 08:00, 08:05 and 08:20 give the segments
        // 08:00-08:05 and 08:20-08:20.
        endLabels.add((((GpsPathInfo) trackPoints.get(trackPoints.size() - 1)).getTimestamp()).substring(11, 16));

        lastSegmentIndex++;
        segments.put(lastSegmentIndex, segmentPoints);
        LogUtil.i("eTimes: =----"+endLabels.toString());
        LogUtil.i("sTimes: =----"+startLabels.toString());
        // Drawing happens only when the selected segment has two or more points. It uses segment
        // 0: a start icon at its first point, an end icon at its last, the map centred on its
        // point at playIndex, and a width-10 line in ARGB colour 0xAA0000FF through all its
        // points.
        if (segments.get(selectedSegment).size() >= 2) {
            BitmapDescriptor startIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
            MarkerOptions startMarker = new MarkerOptions().position(segments.get(0).get(0)).icon(startIcon);
            baiduMap.addOverlay(startMarker);
            BitmapDescriptor endIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
            MarkerOptions endMarker = new MarkerOptions().position(segments.get(0).get(segments.get(0).size()-1)).icon(endIcon);
            baiduMap.addOverlay(endMarker);
            //地图更新状态
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(segments.get(0).get(playIndex));
            baiduMap.setMapStatus(mapStatusUpdate);
            PolylineOptions segmentLine;
            segmentLine = new PolylineOptions().width(10).color(0xAA0000FF).points(segments.get(0));
            baiduMap.addOverlay(segmentLine);
        }
        for (int i=0; i<segments.size();i++){
            LogUtil.i("mapLatng---"+segments.get(i));
        }
        LogUtil.i("mapLatng--gps-"+trackPoints.toString());

        // Sent only after every segment and both label lists are complete.
        uiHandler.sendEmptyMessage(456);

    }

    //gps 换 百度
    public LatLng convertGPSToBaidu(LatLng gpsLatLng) {
        //说明 convertor.coord(sourceLatLng)参数只能是gps经纬度
        CoordinateConverter convertor = new CoordinateConverter();
        //第一步指明原来坐标的类型
        convertor.from(CoordinateConverter.CoordType.GPS);
        //第二步指明源坐标
        convertor.coord(gpsLatLng);
        //第三步调用convert方法，这样就会返回对应百度坐标系的经纬度
        LatLng baiduLatLng = convertor.convert();
        // Used by parseTrackResponse once per point with both coordinates non-zero; each call
        // builds its own converter.
        return baiduLatLng;
    }

    /**
     * Builds the request from the range and ids read in onCreate and attaches a loading dialog;
     * PersonManager performs the query.
     */
    public void getHistoryTrack() {
        // Asked again at each return to the screen; a track already loaded is kept as it is.
        if (!trackPoints.isEmpty()) return;
        GetGPSRequest request = new GetGPSRequest();
        request.setCid(channelId);
        request.setNid(nodeId);
        request.setStartTime(startTime);
        request.setEndTime(endTime);
        LoadingDialog loadingDialog = LoadingDialog.getInstance(this, "正在查询...");
        request.setLoadingDialog(loadingDialog);
        PersonManager.getPersonManager().doGetGPSPathTask(request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_trace);
        Intent intent = this.getIntent();
        startTime = intent.getStringExtra(START_TIME);
        endTime = intent.getStringExtra(EDN_TIME);
        // Missing extras fall back to channel 1 and node 0; the times and the name stay null if
        // absent.
        channelId = intent.getIntExtra("channel_id", 1);
        nodeId = intent.getLongExtra("node_id", 0);
        nodeName = intent.getStringExtra("name");
        initViews();

        // Steps posted to playbackHandler run on this thread's looper rather than the main thread;
        // the looper is quit in onDestroy.
        HandlerThread handlerThread = new HandlerThread("com.tg.bus.history_trace");
        handlerThread.start();
        playbackHandler = new Handler(handlerThread.getLooper());
        baiduMap = mapView.getMap();
        LatLng latLng = new LatLng(31.359045, 118.438986);
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // Initial centre at a fixed point with zoom 14, used until buildSegments recentres on the
        // track.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(14).build());
        baiduMap.setMapStatus(mapStatusUpdate);

        rawIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_gcoding);
        // The whole bitmap is copied through matrix, a new Matrix that this class never changes,
        // so the copy keeps the source orientation.
        rotatedIcon = Bitmap.createBitmap(rawIcon, 0, 0, rawIcon.getWidth(), rawIcon.getHeight(), matrix, true);
        markerIcon = BitmapDescriptorFactory.fromBitmap(rotatedIcon);
    }

    @Override
    protected void onDestroy() {
        // Quit first so that no queued playback step is processed after the map view is destroyed.
        playbackHandler.getLooper().quit();
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Matches the bind in onResume, so each visible period holds exactly one binding.
        unbindService(serviceConnection);
        mapView.onPause();
        // With running false, start() does nothing, so a step already posted ends without drawing.
        running = false;
        if (playbackHandler != null) {
            // Pending steps are dropped; the looper lives until onDestroy, so play works after a resume.
            playbackHandler.removeCallbacksAndMessages(null);
        }
        if (isPlaying && segments.get(selectedSegment) != null) {
            // Setting playIndex to the segment size means the step still running sees the end
            // condition instead of continuing; that step sets it back to 0.
            playIndex = segments.get(selectedSegment).size();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = new Intent(this, MsgService.class);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        mapView.onResume();
    }

    /**
     * One playback step: it does nothing unless running is set, and it needs segments filled and
     * playIndex inside the selected segment.
     */
    public void start() {
        if (running) {
            if (playMarker != null) {
                // Only one playback marker stays on the map, because the previous step's marker is
                // removed before the new one is added.
                playMarker.remove();
            }
            if (markerOverlay == null) {
                markerOptions.position(segments.get(selectedSegment).get(playIndex)).icon(markerIcon).draggable(true);
            } else {
                markerOptions.position(segments.get(selectedSegment).get(playIndex));
            }
            markerOverlay = markerOptions;
            if (markerOverlay != null) {
                playMarker = (Marker) baiduMap.addOverlay(markerOverlay);
            }
            // The first step seeds the line with two points, because a polyline needs at least
            // two. These points come from the selected segment; one of a single point is taken twice.
            if (playPoints.size() <= 1) {
                playPoints.add(segments.get(selectedSegment).get(playIndex));
                playPoints.add(segments.get(selectedSegment).get(Math.min(playIndex + 1, segments.get(selectedSegment).size() - 1)));
            } else {
                playPoints.add(segments.get(selectedSegment).get(playIndex));
            }

            // 画线
            polylineOverlay = polylineOptions.width(5).color(0xFF00FF00).points(playPoints);
            // Each step adds a new overlay carrying all points so far instead of changing the
            // previous line.
            baiduMap.addOverlay(polylineOverlay);
            try {
                // Blocks the thread running this step for playDelayMs, 100 ms by default, between
                // steps.
                Thread.sleep(playDelayMs);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // playIndex moves two points per step, so only every other point is drawn. Example: a
            // 5-point segment plays indices 0, 2 and 4; after 4 it reaches 6, which is not below
            // 5, so playback ends.
            playIndex++;
            playIndex++;
            if (playIndex < segments.get(selectedSegment).size()) {
                playbackHandler.post(new PlaybackRunnable(this));
            } else {
                // At the end of a segment both flags are cleared and playIndex is rewound, then
                // message 789 goes to uiHandler.
                isPlaying = false;
                running = false;
                playIndex = 0;
                uiHandler.sendEmptyMessage(789);
            }

        }
    }

    /**
     * One row per segment key; row i shows startLabels[i] and endLabels[i] joined by a dash, for
     * example 08:00-08:05.
     */
    class TrackListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return segments.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the LatLng list stored under key position.
            return segments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rootView = View.inflate(HistoryTraceActivity.this, R.layout.list_item, null);
            TextView tv1 = (TextView) rootView.findViewById(R.id.item_tv);
            tv1.setText(startLabels.get(position) + "-" + endLabels.get(position));
            return rootView;
        }
    }
}
