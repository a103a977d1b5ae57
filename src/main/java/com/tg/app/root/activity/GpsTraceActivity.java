/*
 * Loads a GPS track for one channel and node over a time range and regroups it into time-separated
 * segments. onCreate takes the query range and ids from the launching intent, and getHistoryTrack
 * packs them into a GetGPSRequest that PersonManager carries out. parseTrackResponse turns a reply
 * into GpsPathInfo points in pathInfos, converted to Baidu coordinates. start(View) then walks
 * pathInfos in order and cuts a new segment wherever consecutive timestamps are more than ten
 * minutes apart. It builds a JSON array of those segments that is only written to the log, while
 * the MsgService binding is opened in onResume and closed in onPause.
 */
package com.tg.app.root.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.tg.cxzk.bm.R;
import com.tg.cxzk.bm.model.GpsPathInfo;
import com.tg.cxzk.bm.model.GpsXY;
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

public class GpsTraceActivity extends Activity {


    //开始时间
    public static final String START_TIME = "star_time";

    //结束时间
    public static final String EDN_TIME = "end_time";

    //webview
    private WebView webView;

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

    //数据存储
    private List tracks = new ArrayList();

    /**
     * Parses point timestamps in start(View); a timestamp in any other layout throws
     * ParseException, which is caught, so that pair of points is never split.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    //当前段
    private List currentSegment = new ArrayList();

    //当前点信息
    private LatLng currentPoint = null;

    //当前XY点
    private GpsXY currentXY = new GpsXY();
    //段落
    private int segmentIndex = -1;

    //map 集合
    private Map segmentMap = new HashMap();

    //开始时间 集合
    private List segmentStartTimes = new ArrayList();

    //结束时间 集合
    private List segmentEndTimes = new ArrayList();

    //X Y 经纬度集合
    private List segmentXYLists = new ArrayList();

    /**
     * XY copies of the points of the segment being built; it is handed to segmentXYLists at each
     * split and then replaced, so each segment keeps its own list.
     */
    private ArrayList currentXYList = new ArrayList();

    SimpleDateFormat logTimeFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Filled only by parseTrackResponse, which appends without clearing; getHistoryTrack and
     * start(View) both test it for emptiness before doing anything.
     */
    private List<GpsPathInfo> pathInfos=new ArrayList();

    /**
     * Bound in onResume and unbound in onPause, so every bind on return to the screen is matched
     * by an unbind on leaving it.
     */
    ServiceConnection serviceConnection = new GpsTraceServiceConnection(this);
    MainCallbackImp callback = new GpsTraceCallback(this);
    Handler handler=new GpsTraceHandler(this);
    MsgService msgService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gps);
        webView = (WebView) findViewById(R.id.webView);
        Intent intent = this.getIntent();
        startTime = intent.getStringExtra(START_TIME);
        endTime = intent.getStringExtra(EDN_TIME);
        // Missing extras fall back to channel 1 and node 0; the two query times and the name stay
        // null if absent.
        channelId = intent.getIntExtra("channel_id", 1);
        nodeId = intent.getLongExtra("node_id", 0);
        nodeName = intent.getStringExtra("name");

    }
    final void parseTrackResponse(JSONObject jsonObject){
        GpsPathInfo data=null;
        try {

            if (jsonObject !=null){
                // getJSONArray throws when taskList is missing, which jumps to the catch, so no
                // tip is shown in that case and nothing is added.
                JSONArray jsonArray=jsonObject.getJSONArray("taskList");
                if (jsonArray.length()>0){
                    for (int i=0;i<jsonArray.length();i++){
                        data=new GpsPathInfo();
                        JSONObject pointJson=jsonArray.getJSONObject(i);
                        //百万分之一度转换为度
                        int latitudeE6=pointJson.optInt("latitude",0);
                        int longitudeE6=pointJson.optInt("longitude",0);
                        final double divisor = 1000000;
                        // Example: a latitude field of 31359045 becomes 31.359045 degrees; a
                        // missing field reads as 0 and stays 0.
                        double latitude=latitudeE6/divisor;
                        double longitude=longitudeE6/divisor;
                        // Converted only when both coordinates are non-zero; otherwise the point
                        // is still added, holding whatever latitude and longitude GpsPathInfo has
                        // by default.
                        if (latitude!=0&&longitude!=0) {
                            LatLng latLng = new LatLng(latitude, longitude);
                            LatLng baiduLatLng = convertGPSToBaidu(latLng);
                            data.setLatitude(baiduLatLng.latitude);
                            data.setLongitude(baiduLatLng.longitude);
                        }
                        // getString and getInt throw on a missing timestamp or id; the loop then
                        // stops, and the points added before it stay in pathInfos.
                        data.setTimestamp(pointJson.getString("timestamp"));
                        data.setId(pointJson.getInt("id"));
                        pathInfos.add(data);
                    }
                }else {
                    ToolUtils.showTip(this,"暂时没有历史轨迹",true);
                }

            }else {
                ToolUtils.showTip(this,"暂时没有历史轨迹",true);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.i("gpsPathInfos---"+pathInfos.toString());

    }

    //gps 换 百度
    public LatLng convertGPSToBaidu(LatLng gpsLatLng){
        //说明 convertor.coord(sourceLatLng)参数只能是gps经纬度
        CoordinateConverter convertor = new CoordinateConverter();
        //第一步指明原来坐标的类型
        convertor.from(CoordinateConverter.CoordType.GPS);
        //第二步指明源坐标
        convertor.coord(gpsLatLng);
        //第三步调用convert方法，这样就会返回对应百度坐标系的经纬度
        LatLng baiduLatLng=convertor.convert();
        // Called by parseTrackResponse once per point with both coordinates non-zero; each call
        // builds its own converter, so no converter state carries over between points.
        return baiduLatLng;
    }

    /**
     * Builds the request from the range and ids read in onCreate and attaches a loading dialog;
     * PersonManager performs the query.
     */
    public void getHistoryTrack() {
        // Asked again at each return to the screen; a track already loaded is kept as it is.
        if (!pathInfos.isEmpty()) return;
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
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unbindService(serviceConnection);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent=new Intent(this,MsgService.class);
        // BIND_AUTO_CREATE creates MsgService if it is not running, so the binding works even on
        // the first resume.
        bindService(intent,serviceConnection,BIND_AUTO_CREATE);
    }

    /**
     * Does nothing while pathInfos is empty. Each call appends to the segment lists without
     * resetting them, so calling it twice duplicates segments.
     */
    public void start(View view){
        LogUtil.i("starat---------------"+logTimeFormat.format(new Date()));
        if (pathInfos.isEmpty()) return;
        // The first segment starts at the first point's timestamp; each later start is added at a
        // split.
        segmentStartTimes.add( pathInfos.get(0).getTimestamp());
        //分组数据
        for (int i=0;i<pathInfos.size();i++){
            //添加点到当前的段落
            currentPoint = new LatLng(pathInfos.get(i).getLatitude(), pathInfos.get(i).getLongitude());
            currentSegment.add(currentPoint);
            currentXY=new GpsXY();
            currentXY.setX(pathInfos.get(i).getLatitude());
            currentXY.setY(pathInfos.get(i).getLongitude());
            currentXYList.add(currentXY);
            currentPoint = null;
            // Each pass compares point i, already added, with point i+1.
            if (i<pathInfos.size()-1) {
                String time1 = pathInfos.get(i).getTimestamp();
                String time2 = pathInfos.get(i + 1).getTimestamp();

                try {
                    Date date1 = timeFormat.parse(time1);
                    Date date2 = timeFormat.parse(time2);
                    // Integer division truncates, so a gap of 10 minutes 59 seconds gives 10 and
                    // does not split, while 11 minutes does. Example: points at 08:00:00, 08:05:00
                    // and 08:20:00 give gaps of 5 and 15, so segment 0 holds the first two points
                    // (08:00:00 to 08:05:00) and segment 1 holds the last one (08:20:00 to
                    // 08:20:00).
                    long diffMinutes = (date2.getTime() - date1.getTime()) / (60 * 1000);

                    // At a split, point i closes the current segment. time1 ends that segment and
                    // time2 starts the next one.
                    if (diffMinutes > 10) {
                        segmentIndex++;
                        // 处理分割逻辑，例如添加到当前路径列表并开始新的路径列表
                        segmentMap.put(segmentIndex, currentSegment);

                        segmentEndTimes.add(time1);
                        segmentStartTimes.add(time2);
                        segmentXYLists.add(currentXYList);
                        currentSegment = new ArrayList();
                        currentXYList=new ArrayList();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        }
        LogUtil.i("starat---------数据分组完成------"+logTimeFormat.format(new Date()));
        // The last point always ends the final segment, which is stored here because the loop
        // stores segments only at splits; start times, end times and XY lists thus hold one entry
        // per segment key.
        segmentEndTimes.add( pathInfos.get(pathInfos.size()-1).getTimestamp());
        segmentIndex++;
        segmentMap.put(segmentIndex, currentSegment);
        segmentXYLists.add(currentXYList);
        JSONObject object=null;
        JSONObject pointJson=null;
        JSONArray jsonArray=new JSONArray();
        JSONArray array=null;
        // Keys run from 0 to segmentIndex, so index i reads the start time, end time and XY list
        // of the same segment.
        for (int i=0;i<segmentMap.size();i++){
            try {
             object=new JSONObject();
             object.put("startTime",segmentStartTimes.get(i));
             object.put("endTime",segmentEndTimes.get(i));
             array=new JSONArray();
             for (int j=0;j<((ArrayList)segmentXYLists.get(i)).size();j++){
                 pointJson=new JSONObject();
                 // x carries latitude and y longitude, as they were set when the XY points were
                 // built.
                 pointJson.put("x",((GpsXY)((ArrayList)segmentXYLists.get(i)).get(j)).getX());
                 pointJson.put("y",((GpsXY)((ArrayList)segmentXYLists.get(i)).get(j)).getY());
                 array.put(pointJson);
             }
             object.put("latng",array);
             jsonArray.put(object);
                LogUtil.i("object  list  i "+i+" ---"+currentXY.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
            // The finished array is only written to the log; nothing else in this class reads it.
            LogUtil.i("object---"+jsonArray.toString());
        LogUtil.i("starat---------数据解析完成  josn------"+logTimeFormat.format(new Date()));
    }

}
