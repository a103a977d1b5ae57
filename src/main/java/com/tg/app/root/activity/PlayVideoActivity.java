/*
 * Plays one camera channel, either live or as recorded video, inside a player fragment, with a
 * function fragment below it and a draggable pan/tilt button overlay. onCreate reads the node,
 * channel, name, record type and time from the intent and sets the play type before it builds the
 * fragments. The player fragment calls back into getPlayParams for stream settings, and calls back
 * with start, stop, seek and live-switch events. Playback starts on window focus and stops in
 * onPause. orientationChange sizes the video area and recenters the overlay on each rotation and
 * each focus gain. A polling thread can fetch sensor status over HTTP and post the parsed list to
 * mHandler once a minute.
 */
package com.tg.app.root.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tg.cxzk.bm.R;
import com.tg.cxzk.bm.model.CameraInfo;
import com.tg.cxzk.bm.model.Sensor;
import com.tg.cxzk.bm.utils.Constants.PlayType;
import com.tg.cxzk.bm.utils.HttpUtil;
import com.tg.cxzk.bm.utils.IPCListUtils;
import com.tg.cxzk.bm.utils.PreferencesHelper;
import com.tg.cxzk.bm.utils.ToolUtils;
import com.zentalix.yuanjian.family.Utils.LogUtil;
import com.zentalix.yuanjian.family.Utils.PersonManager;
import com.zentalix.yuanjian.family.Utils.req.SeekVodRequest;
import com.zentalix.yuanjian.family.Utils.req.SnapshotRequest;
import com.zentalix.yuanjian.family.Utils.req.StreamParams;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayVideoActivity extends FragmentActivity implements PlayerFragment.PlayCallback {
    FunctionFragment functionFragment;
    PlayerFragment playerFragment;
    RelativeLayout ptzMenu;
    private Button ptzLeftButton;
    private Button ptzRightButton;
    private Button ptzTopButton;
    private Button ptzBottomButton;
    private TextView titleRightText;
    private TextView titleCenterText;
    private ImageView titleLeftImage;
    private RelativeLayout titleLayout;
    private LinearLayout functionLayout;
    protected Button btn_alarm_confirm;
    private LinearLayout surfaceLayout;
    /**
     * Channel and node ids come from the intent. They are passed on to the function fragment, the
     * stream parameters and the snapshot file name.
     */
    protected int cid;
    protected String name;
    protected long nid;
    CameraInfo cameraInfo;
    protected GetSensorStatusTask sensorStatusTask;
    int lastTouchX;
    /**
     * target is the seek position sent on the last seek bar drag, and former is the play time
     * before that drag.
     */
    protected int target = 0;
    protected int former = 0;
    int lastTouchY;
    /**
     * Pixel size of the display, set by orientationChange. Both stay 0 until it first runs.
     */
    int screenWidth = 0;
    int screenHeight = 0;
    private boolean playOnFocus = true;
    protected PreferencesHelper helper;
    /**
     * Top edge of the visible display frame, recorded on each focus gain.
     */
    int windowTop = 0;
    public int playtype = PlayType.REALPLAY.getType();// 播放类型
    public int recordType = 0;// 1: 录像列表回放, 3: 报警录像
    /**
     * True exactly when onCreate sees record type 3.
     */
    public boolean isAlarmRecord = false;
    /**
     * Alarm time from the intent in "yyyy-MM-dd HH:mm:ss" form. getPlayParams shifts it into a
     * playback window.
     */
    public String time;

    /**
     * 让指定的时间偏移秒数
     *
     * @param time  format:"yyyy-MM-dd HH:mm:ss"
     * @param shift 偏移秒数
     * @return 偏移后的时间，解析失败时为空字符串
     */
    private String shiftTime(String time, int shift) {
        String rt = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.getDefault());
        try {
            Date date = sdf.parse(time);
            // The parsed format has no milliseconds, so dividing by 1000 loses nothing. The shift
            // is added in whole seconds. For example, a clock reading of 12:00:00 with shift 120
            // gives 12:02:00, and the date rolls over when the sum crosses midnight.
            long sec = date.getTime() / 1000 + shift;
            date.setTime(sec * 1000);
            rt = sdf.format(date);
        } catch (ParseException e) {
            LogUtil.e(e.getMessage());
        }
        return rt;
    }

    /**
     * 添加到链表中。
     *
     * @param tempList   传感器列表
     * @param sensorJson 单个传感器的JSON
     */
    public void addSensorToLS(List tempList, JSONObject sensorJson) {
        // The type decides which JSON keys supply the status text. It is read again below and
        // stored on the sensor.
        int sensortype = sensorJson.optInt("sensortype");
        Sensor sensor = new Sensor();
        switch (sensortype) {
            case 0x200:
                // Type 0x200 combines the "T" and "H" values into two lines, each with its
                // localized label and unit.
                String temperature = getString(R.string.alarm_temperature)
                        + " : "
                        + sensorJson.optString("T")
                        + "\u2103";
                String humidity = getString(R.string.alarm_humidity)
                        + " : " + sensorJson.optString("H")
                        + " %";
                sensor.setStatus(temperature + "\n" + humidity);
                break;
            case 0x201:// 温度
                sensor.setStatus(sensorJson.optString("T"));
                break;
            case 0x202:// 湿度
                sensor.setStatus(sensorJson.optString("H"));
                break;
            case 0x203:// 光感
                sensor.setStatus(sensorJson.optString("state"));
                break;
            case 0x204:// 烟雾
                String smog = sensorJson.optString("density");
                // Only a density of exactly "0" is replaced by the fixed label. Any other value is
                // shown as received.
                if (smog.equals("0")) {
                    smog = "正常";
                }
                sensor.setStatus(smog);
                break;
            case 0x205:// 红外
                sensor.setStatus(sensorJson.optString("state"));
                break;
            case 0x206:// PM2.5
                sensor.setStatus(sensorJson.optString("dustcount"));
                break;
            case 0x207:// 风速
                sensor.setStatus(sensorJson.optString("speed"));
                break;
            case 0x208:// 风向
                sensor.setStatus(sensorJson.optString("direction"));
                break;
            case 0x300:// 电门
                sensor.setStatus(sensorJson.optString("state"));
                break;
            default:
                break;
        }
        // Only isOnline == 1 counts as online. A missing key reads as 0 through optInt, so the
        // sensor is marked offline.
        sensor.setOnline(sensorJson.optInt("isOnline") == 1 ? true : false);
        sensor.setId(sensorJson.optInt("sensorid"));
        sensor.setName(sensorJson.optString("sensorname"));
        sensor.setType(sensorJson.optInt("sensortype"));
        // Unknown types are still added, with their status left unset.
        tempList.add(sensor);
    }

    /**
     * Both listeners are built at field initialisation with this activity. initView attaches them
     * once the views exist.
     */
    View.OnTouchListener ptzButtonTouchListener = new PtzButtonTouchListener(this);
    View.OnTouchListener ptzMenuTouchListener = new PtzMenuDragListener(this);

    /**
     * Must run after setContentView, because it looks up views in the inflated layout. The centre
     * text shows the name from the intent.
     */
    public void initTitle() {
        titleLayout = (RelativeLayout) this
                .findViewById(R.id.include_play_video_title);
        titleLeftImage = (ImageView) this.findViewById(R.id.iv_inner_title_left);
        titleLeftImage.setOnClickListener(new CloseVideoClickListener(this));
        titleCenterText = (TextView) this.findViewById(R.id.tv_inner_title_center);
        titleCenterText.setText(name);
        titleRightText = (TextView) this.findViewById(R.id.tv_inner_title_right);
        titleRightText.setVisibility(View.GONE);
    }

    @SuppressLint("NewApi")
    public void initView() {
        // One transaction replaces both containers and is committed once at the end.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        surfaceLayout = (LinearLayout) findViewById(R.id.ll_replace_surface);
        // The player fragment is built with the play type chosen in onCreate, so initView must run
        // after that choice.
        playerFragment = new PlayerFragment(playtype);
        transaction.replace(R.id.ll_replace_surface, playerFragment);
        functionLayout = (LinearLayout) this.findViewById(R.id.ll_replace_function);
        functionFragment = new FunctionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("channel_id", cid);
        bundle.putLong("node_id", nid);
        bundle.putString("name", name);
        functionFragment.setArguments(bundle);
        transaction.replace(R.id.ll_replace_function, functionFragment);
        transaction.commit();
        ptzMenu = (RelativeLayout) findViewById(R.id.rl_ptz_menu);
        android.widget.RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) ptzMenu
                .getLayoutParams();
        // Restores the overlay position saved by orientationChange. On first creation screenWidth
        // and screenHeight are still 0, so each fallback works out to -50. The next
        // orientationChange recenters the menu in any case.
        int lastx = helper.getInt("lastx", this.screenWidth / 2 - 50);
        lp.leftMargin = lastx;
        int lasty = helper.getInt("lasty", this.screenHeight / 2 - 50);
        lp.topMargin = lasty;
        LogUtil.i("ptz Margin " + lp.leftMargin + "-----" + lp.topMargin);
        ptzMenu.setLayoutParams(lp);
        // The whole menu is dragged by its own listener. The four direction buttons share one
        // press listener.
        ptzMenu.setOnTouchListener(ptzMenuTouchListener);

        ptzLeftButton = (Button) findViewById(R.id.btn_ptz_left);
        ptzRightButton = (Button) findViewById(R.id.btn_ptz_right);
        ptzTopButton = (Button) findViewById(R.id.btn_ptz_top);
        ptzBottomButton = (Button) findViewById(R.id.btn_ptz_bottom);
        btn_alarm_confirm = (Button) findViewById(R.id.btn_alarm_confirm);

        ptzLeftButton.setOnTouchListener(ptzButtonTouchListener);
        ptzRightButton.setOnTouchListener(ptzButtonTouchListener);
        ptzTopButton.setOnTouchListener(ptzButtonTouchListener);
        ptzBottomButton.setOnTouchListener(ptzButtonTouchListener);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the layout for the new orientation through the same path used on focus gain.
        orientationChange(newConfig.orientation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate. The full-sensor mode allows every rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        nid = intent.getLongExtra("node_id", 0);
        name = intent.getStringExtra("name");
        // Defaults when extras are missing: node 0, channel 1, record type 1.
        cid = intent.getIntExtra("channel_id", 1);
        recordType = intent.getIntExtra("record_type", 1);
        time = intent.getStringExtra("time");
        // Only record type 3 starts as recorded playback. Every other value, including the default
        // 1, starts live. getPlayParams reads recordType only for the recorded play type.
        if (recordType == 3) {
            isAlarmRecord = true;
            playtype = PlayType.VODPLAY.getType();
        } else {
            playtype = PlayType.REALPLAY.getType();
            isAlarmRecord = false;
        }
        cameraInfo = IPCListUtils.getCameraInfoById(nid, cid);
        // The layout must be set, and helper created, before initTitle and initView, since both
        // look up views and initView reads saved margins.
        setContentView(R.layout.activity_play_test);
        helper = new PreferencesHelper(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 保持常亮
        initTitle();
        initView();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean finish = true;
        // Only the first down event of a back press is handled here. Repeats and other keys go to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            int orientation = getResources().getConfiguration().orientation;
            // In landscape, back rotates to portrait, posts message 5 to mHandler after 3000 ms,
            // and consumes the key without closing the activity.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mHandler.sendEmptyMessageDelayed(5, 3000);// 发送信息
                return finish;
            }
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // In portrait, a snapshot is requested before the activity finishes.
                getLastFrame();// 关闭时获取截图
                finish();
                return finish;
            }
        }
        finish = super.onKeyDown(keyCode, event);
        return finish;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume for the analytics session.
        MobclickAgent.onPause(this);
        // Playback stops on every pause; if it was on, startPlay runs again at the next focus gain.
        if (playerFragment.getPlayStatus() != PlayerFragment.PLAYSTATUS_STOP)
            playOnFocus = true;
        playerFragment.stopPlay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The visible frame and the layout are refreshed on every focus gain, but
        // playerFragment.startPlay runs only on the first one and after a pause that stopped it.
        if (hasFocus) {
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            // frame.top is the top of the visible area below any system bar.
            windowTop = frame.top;
            orientationChange(getResources().getConfiguration().orientation);
            LogUtil.i("onWindowFocusChanged ");
            // playOnFocus begins as true, so the first focus gain starts playback too.
            if (playOnFocus) {
                playOnFocus = false;
                playerFragment.startPlay();
            }
        }
    }

    public void getLastFrame() {
        // A snapshot is taken only while the player reports the playing state.
        if (playerFragment.getPlayStatus() == PlayerFragment.PLAYSTATUS_PLAYING) {
            String path;
            path = ToolUtils.getSDPath(this)
                    + ToolUtils.getUserParh(this, false);
            // Node and channel ids are joined with no separator. For example, node 12 and channel
            // 3 give "123.bmp".
            String nodeId = "" + nid + cid;
            String fullFileName = path + "/" + nodeId + ".bmp";
            SnapshotRequest req = new SnapshotRequest();
            req.setFullFileName(fullFileName);
            req.setPlayType(playtype);
            PersonManager.getPersonManager().doSnapshot(req);
        }
    }

    /**
     * Built on the main thread at field initialisation. It receives message 5 from the back key
     * and message 7 with sensor lists from the polling thread.
     */
    protected Handler mHandler = new OrientationHandler(this);

    public void orientationChange(int newConfig_orientation) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        android.widget.RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) ptzMenu
                .getLayoutParams();
        // Centers the overlay with a 100-pixel offset, for example 1080 / 2 - 100 = 440. The
        // result is saved so the next initView starts there, which replaces any position saved
        // after a drag.
        lp.leftMargin = this.screenWidth / 2 - 100;
        lp.topMargin = this.screenHeight / 2 - 100;
        ptzMenu.setLayoutParams(lp);
        helper.put("lastx", lp.leftMargin);
        helper.put("lasty", lp.topMargin);
        // Landscape goes full screen with the video filling its parent and the title hidden.
        // Portrait restores the title. Any other orientation value only moves the overlay.
        if (newConfig_orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            playerFragment.orientationChanged(false);
            android.widget.LinearLayout.LayoutParams lp2 = (android.widget.LinearLayout.LayoutParams) surfaceLayout
                    .getLayoutParams();
            lp2.width = android.widget.LinearLayout.LayoutParams.MATCH_PARENT;
            lp2.height = android.widget.LinearLayout.LayoutParams.MATCH_PARENT;
            surfaceLayout.setLayoutParams(lp2);
            titleLayout.setVisibility(View.GONE);
        } else if (newConfig_orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            playerFragment.orientationChanged(true);
            android.widget.LinearLayout.LayoutParams lp2 = (android.widget.LinearLayout.LayoutParams) surfaceLayout
                    .getLayoutParams();
            lp2.width = android.widget.LinearLayout.LayoutParams.MATCH_PARENT;
            // Gives a 16:9 video area from the width in integer pixels. For example, a width of
            // 1080 gives 9720 / 16 = 607.
            lp2.height = screenWidth * 9 / 16;
            surfaceLayout.setLayoutParams(lp2);
            titleLayout.setVisibility(View.VISIBLE);
        }
    }

    protected List parseSensorData(String json) {
        List tempList = new ArrayList();
        try {
            // Expects {"result":0,"msg":[{"sensorStatus":{"sensors":[...]}}]}. A non-zero result
            // returns an empty list.
            JSONObject json_obj = new JSONObject(json);
            LogUtil.e("aaaaaaaaaaaa " + json_obj);
            int result = json_obj.getInt("result");
            if (result == 0) {
                JSONArray msgArray = json_obj.getJSONArray("msg");
                int count = msgArray.length();
                for (int i = 0; i < count; i++) {
                    JSONObject msgItem = msgArray.getJSONObject(i);
                    JSONArray sensorsArray = msgItem.getJSONObject(
                            "sensorStatus").getJSONArray("sensors");
                    int sensorCount = sensorsArray.length();
                    for (int j = 0; j < sensorCount; j++) {
                        JSONObject sensor = sensorsArray.getJSONObject(j);
                        addSensorToLS(tempList, sensor);
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.i("aaaaaaaaaaaaaaa tempList  size" + tempList.size());
        return tempList;
    }

    @Override
    public void showPTZ() {
        // Called by the player fragment. Each call flips the overlay between shown and gone.
        if (ptzMenu.getVisibility() == View.VISIBLE) {
            ptzMenu.setVisibility(View.GONE);
        } else {
            ptzMenu.setVisibility(View.VISIBLE);
        }
    }

    protected void getListViewMessage() {
        String json = "";
        // A blocking network call, so this method must run off the main thread. The polling thread
        // calls it.
        json = HttpUtil.getSensorStatusByNodeId(nid + "", 1);
        List tempList = parseSensorData(json);
        // The list travels as the message object with what 7, and is handled on the handler's
        // main-thread looper.
        Message msg = mHandler.obtainMessage(7, tempList);
        msg.sendToTarget();
        // The sleep sets the polling interval: one fetch per minute per loop pass.
        SystemClock.sleep(60000);
    }

    /**
     * Polls sensor status until close is called. Because each pass ends with a 60-second sleep,
     * close takes effect only after the current pass finishes.
     */
    public class GetSensorStatusTask extends Thread {

        private boolean running = true;

        public void close() {
            running = false;
        }

        @Override
        public void run() {
            while (running) {
                getListViewMessage();
            }
        }

    }

    @Override
    public StreamParams getPlayParams() {
        // Checks run in order: network first, then camera online, then play type. The first
        // failing check sets the status. The ids, name and play type are set last on whichever
        // params object results, so they override those from the record fragment.
        StreamParams params = new StreamParams();
        if (ToolUtils.isNetworkAvailable(this)) {
            if (cameraInfo.isOnline()) {
                if (playtype == PlayType.VODPLAY.getType()) {
                    if (recordType == 1) {
                        // Record type 1 takes its times from the record list fragment at child
                        // index 2. If that fragment is absent, the status is reported as other.
                        RecordFragment rf = (RecordFragment) functionFragment
                                .getChildFragment(2);
                        if (rf != null) {
                            params = rf.getPlayParams();
                            params.setStatus(StreamParams.PLAY_STATUS_SUCCESS);
                        } else {
                            params.setStatus(StreamParams.PLAY_STATUS_OTHER);
                        }
                    } else if (recordType == 3) {
                        if (time != null) {
                            // Plays from 60 s before the alarm to 120 s after it. For example,
                            // 12:00:00 gives a window of 11:59:00 to 12:02:00.
                            params.setStarttime(shiftTime(time, -60));
                            params.setEndtime(shiftTime(time, 120));
                            params.setStatus(StreamParams.PLAY_STATUS_SUCCESS);
                        } else {
                            params.setStatus(StreamParams.PLAY_STATUS_OTHER);
                        }
                    } else {
                        params.setStatus(StreamParams.PLAY_STATUS_OTHER);
                    }
                    params.setRecordType(recordType);
                } else {
                    // Live play also needs the camera to be open. Otherwise the closed status is
                    // returned.
                    if (cameraInfo.isOpen()) {
                        params.setStatus(StreamParams.PLAY_STATUS_SUCCESS);
                    } else {
                        params.setStatus(StreamParams.PLAY_STATUS_CLOSED);
                    }
                }
            } else {
                params.setStatus(StreamParams.PLAY_STATUS_OFFLINE);
            }
        } else {
            params.setStatus(StreamParams.PLAY_STATUS_NONENET);
        }
        params.setPlayType(playtype);
        params.setNid(nid);
        params.setCid(cid);
        params.setName(name);
        return params;
    }

    @Override
    public void startPlayResult(boolean success) {
        // The start result is forwarded only for recorded playback from the record list, record
        // type 1.
        if (playtype == PlayType.VODPLAY.getType()) {
            if (recordType == 1) {
                RecordFragment rf = (RecordFragment) functionFragment
                        .getChildFragment(2);
                if (rf != null) {
                    rf.startPlayResult(success);
                }
            }
        }
    }

    @Override
    public void stopPlayResult() {
        // Unlike the start result, the stop result is forwarded for every recorded record type
        // whenever the record fragment exists.
        if (playtype == PlayType.VODPLAY.getType()) {
            RecordFragment rf = (RecordFragment) functionFragment
                    .getChildFragment(2);
            if (rf != null) {
                rf.stopPlayResult();
            }
        }

    }

    @Override
    public void toLiveVideo() {
        // Stops any current playback first. Both the activity and the fragment then switch to
        // live, so the next getPlayParams takes the live branch.
        if (playerFragment.getPlayStatus() != PlayerFragment.PLAYSTATUS_STOP) {
            playerFragment.stopPlay();
        }
        playtype = PlayType.REALPLAY.getType();
        playerFragment.setPlayType(PlayType.REALPLAY.getType());
        ToolUtils.showTip(this, R.string.switch_to_live);
        playerFragment.startPlay();
    }

    @Override
    public void onSeekBarDrag(int currentTimer, int fileLength) {
        if (playerFragment.getPlayStatus() == PlayerFragment.PLAYSTATUS_PLAYING) {
            // former keeps the play time before the drag; the player holds its bar at the target
            // until playback reaches it. Seeking is sent only while the play status is 1.
            former = playerFragment.seekFrom = playerFragment.playTime;
            target = playerFragment.seekTo = currentTimer;
            SeekVodRequest seekVod = new SeekVodRequest();
            // The seek is sent as an integer percentage of the file. For example, a target of 30
            // in a length of 120 gives 25. A zero length sends 0 rather than dividing by zero.
            if (fileLength != 0) {
                seekVod.setFilePercent(target * 100 / fileLength);
            } else {
                seekVod.setFilePercent(0);
            }
            seekVod.setSeekTime("");
            PersonManager.getPersonManager().doSeekVod(seekVod);
        }
    }

    @Override
    public void switchRecord(boolean isVod) {
    }
}
