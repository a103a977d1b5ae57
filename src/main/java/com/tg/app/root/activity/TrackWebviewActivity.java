/*
 * Shows a device's GPS track on a local HTML page in a WebView, with JavaScript enabled and a
 * bridge exposed to the page as "Android". The intent supplies the time range, channel, node and
 * device name. The message service is bound in onResume and unbound in onPause through
 * serviceConnection, with callback as the receiver for its replies. getHistoryTrack sends the path
 * query with a progress dialog. buildTrackJson turns a response's taskList into time-split
 * segments of converted points for the page.
 */
package com.tg.app.root.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.zentalix.yuanjian.family.Utils.LogUtil;
import com.zentalix.yuanjian.family.Utils.PersonManager;
import com.zentalix.yuanjian.family.Utils.req.GetGPSRequest;
import com.zentalix.yuanjian.family.Utils.service.MainCallbackImp;
import com.zentalix.yuanjian.family.Utils.service.MsgService;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

@SuppressLint("SetJavaScriptEnabled")
public class TrackWebviewActivity extends BaseActivity {

    WebView webView = null;
    private String startTime;
    private String endTime;
    private int channelId;
    private long nodeId;
    private String deviceName;
    Handler handler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        webView.setKeepScreenOn(true);
        Intent intent = getIntent();

        // The start time is read under the key "star_time", which callers must use.
        startTime = intent.getStringExtra("star_time");
        endTime = intent.getStringExtra("end_time");
        // Defaults: channel 1 and node 0 when the extras are absent.
        channelId = intent.getIntExtra("channel_id", 1);
        nodeId = intent.getLongExtra("node_id", 0);
        deviceName = intent.getStringExtra("name");

        handler = new Handler();

        initWebView();
    }

    ServiceConnection serviceConnection = new TrackServiceConnection(this);

    MsgService msgService;
    MainCallbackImp callback = new GpsPathCallback(this);

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = new Intent(this, MsgService.class);
        // Binding on every resume and unbinding on every pause keeps the two calls paired.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unbindService(serviceConnection);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new ConsoleLogChromeClient(this));
        webView.setWebViewClient(new TrackWebViewClient(this));
        // The bridge object is reachable from page script as window.Android.
        webView.addJavascriptInterface(new JavascriptBridge(this), "Android");
        webView.loadUrl("file:///android_asset/www/track.html");
    }

    class JavascriptBridge {

        WeakReference<TrackWebviewActivity> activityRef;

        public JavascriptBridge(TrackWebviewActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Script calls arrive off the main thread, so the work is posted to the UI thread.
         */
        @JavascriptInterface
        public void finish() {
            TrackWebviewActivity.this.runOnUiThread(new FinishActivityRunnable(this));
        }


    }

    /**
     * GPS坐标转百度坐标方法
     *
     * @return 百度独有坐标对象
     */
    public LatLng convertGPSToBaidu(LatLng sourceLatLng) {
        // Source type GPS tells the converter which system the input point is in; the result is in
        // the map library's system.
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        // source 为待转换的坐标点 LatLng 类型
        converter.coord(sourceLatLng);
        // desLatLng 为转换之后的坐标点 LatLng 类型
        return converter.convert();
    }

    /**
     * 查询
     */
    public void getHistoryTrack() {
        GetGPSRequest request = new GetGPSRequest();
        request.setCid(channelId);
        request.setNid(nodeId);
        request.setStartTime(startTime);
        request.setEndTime(endTime);
        LogUtil.i("nid : " + nodeId
                + "  cid : " + channelId
                + "  startTime :" + startTime
                + " endTime : " + endTime
        );
        // 设置ProgressDialog
        ProgressDialog loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("正在查询...");
        loadingDialog.setTitle(null);
        // The dialog is handed to the request rather than shown here.
        request.setLoadingDialog(loadingDialog);

        PersonManager.getPersonManager().doGetGPSPathTask(request);
    }

    /**
     * Output is an array of segments, each {"data":[{"x":lon,"y":lat},...],"st":first
     * time,"et":last time}; e.g. times 10:00, 10:05 and 10:20 give two segments, 10:00–10:05 and
     * 10:20–10:20.
     */
    @SuppressWarnings("SimpleDateFormat")
    final String buildTrackJson(JSONObject data) {
        JSONStringer st = new JSONStringer();
        if (data != null) {
            try {
                // Timestamps must match this pattern; a parse failure stops building at the point
                // reached.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

                JSONArray taskSet = data.getJSONArray("taskList");
                // Outer array; it is closed only in the finally block, so an empty taskList yields
                // "[]".
                st.array();

                String st_time = null;
                String et_time = null;
                String curTime, nextTime;
                JSONObject curPoint = null;
                JSONObject nextPoint;
                int count = taskSet.length();
                for (int i = 0; i < count; i++) {

                    // Only the first pass reads element i; later passes reuse the previous
                    // nextPoint, so each element is read once.
                    if (curPoint == null) {
                        curPoint = taskSet.getJSONObject(i);
                    }

                    // nextPoint is null only on the last pass, which exits at the count - 1 check
                    // before nextPoint is used.
                    nextPoint = (i + 1 < count) ? taskSet.getJSONObject(i + 1) : null;

                    curTime = curPoint.getString("timestamp");
                    if (i == 0) {
                        st_time = curTime;
                        st.object().key("data").array();
                    }
                    // Coordinates come as integers scaled by a million, e.g. 39915000 becomes
                    // 39.915 after the division below.
                    double lat = 0.0 + curPoint.optInt("latitude", 0);
                    double lon = 0.0 + curPoint.optInt("longitude", 0);


                    // Points with a zero or missing coordinate are left out of data, but their
                    // timestamps still set segment bounds.
                    if(lat != 0.0 && lon != 0.0) {
                        LatLng point = convertGPSToBaidu(new LatLng(lat / 1E6, lon / 1E6));

                        st.object()
                                .key("x").value(point.longitude)
                                .key("y").value(point.latitude)
                                .endObject();
                    }

                    if (i == count - 1) {
                        et_time = curTime;
                        // Closes the final segment; the outer array is still open here.
                        st.endArray().key("st").value(st_time).key("et").value(et_time).endObject();
                        break;
                    }

                    nextTime = nextPoint.getString("timestamp");

                    //判断时间差值
                    Date curDate = sdf.parse(curTime);
                    Date nextDate = sdf.parse(nextTime);
                    // A gap of more than 600000 ms in either direction ends the current segment at
                    // curTime and opens a new one starting at nextTime.
                    if (Math.abs(nextDate.getTime() - curDate.getTime()) > 10 * 60 * 1000) {//两个时间点间隔10分钟，则分段
                        et_time = curTime;
                        st.endArray().key("st").value(st_time).key("et").value(et_time).endObject();

                        st_time = nextTime;
                        et_time = nextTime;
                        st.object().key("data").array();
                    }

                    curPoint = nextPoint;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            } finally {
                try {
                    // Closes the outer array opened before the loop.
                    st.endArray();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

        return st.toString();
    }
}
