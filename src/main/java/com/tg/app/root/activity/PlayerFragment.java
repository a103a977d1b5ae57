/*
 * Hosts the video player for both live and recorded streams and wires the bottom control menu, the
 * centre play button and the loading indicator to the playback utilities. The host activity must
 * implement PlayCallback; it supplies the StreamParams in startPlay and is told the outcome of
 * each start, stop and record toggle. Playback goes STOP, then REQUESTING in startPlay, then
 * PLAYING or back to STOP in startPlayResult, and stopPlay returns it to STOP. Snapshot and
 * recording need PLAYING and send requests through PersonManager with callback objects. uiHandler
 * carries timed UI messages (3 for traffic, 6 for the record timer), and stopPlay and
 * startPlayResult remove them.
 */
package com.tg.app.root.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tg.cxzk.bm.R;
import com.tg.cxzk.bm.utils.ToolUtils;
import com.zentalix.yuanjian.family.Utils.PersonManager;
import com.zentalix.yuanjian.family.Utils.PlayVideoUtil;
import com.zentalix.yuanjian.family.Utils.ProtocolConstant;
import com.zentalix.yuanjian.family.Utils.req.SnapshotRequest;
import com.zentalix.yuanjian.family.Utils.req.StartRecordRequest;
import com.zentalix.yuanjian.family.Utils.req.StreamParams;

import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressLint("NewApi")
public class PlayerFragment extends Fragment {
    /**
     * Values held in playStatus: 0 while a stream request is pending, 1 once startPlayResult
     * reports success, -1 when stopped or after a failed start.
     */
    public static final int PLAYSTATUS_REQUESTING = 0;
    public static final int PLAYSTATUS_PLAYING = 1;
    public static final int PLAYSTATUS_STOP = -1;
    protected SurfaceView sv_player;
    /** 缓存图片 */
    protected ImageView iv_thumbnail;
    /** 加载中控件 */
    protected ImageView iv_loading;
    protected TextView tv_loadText;
    /** 实时视频 */
    protected ImageView iv_live;
    /**
     * Starts as STOP, so the first doplay call goes to startPlay; cutPicture and recordVideo act
     * only when it is PLAYING.
     */
    protected int playStatus = PLAYSTATUS_STOP;
    /**
     * Current playback position fed to updateProgress; it is reset to 0 together with fileTime in
     * stopPlay.
     */
    protected int playTime = 0;
    /**
     * Total length of the played file, used by updateProgress as the seek bar maximum and end
     * label.
     */
    protected int fileTime = 0;
    protected RelativeLayout rl_player_container;
    LinearLayout bottomMenuContainer;
    protected CheckBox cb_menu_play;
    protected SeekBar sb_menu_progress;
    protected LinearLayout ll_menu_progress;
    protected TextView tv_menu_progress_start;
    protected TextView tv_menu_progress_end;
    protected ImageButton ib_menu_take_photo;
    /*
     * 实时/录像 播放
     * 开始
     * 停止
     */
    protected ImageButton ib_play;
    protected CheckBox cb_menu_record_video;
    protected CheckBox cb_menu_sound;
    protected ImageView iv_menu_ptz;
    protected TextView tv_menu_traffic;
    protected ImageView iv_menu_traffic_anim;
    protected TextView tv_record_time;
    protected View menuView;
    /*播放地址*/
    StreamParams streamParams;
    /*播放类型*/
    protected int playType;
    /**
     * Set only in onAttach when the activity implements PlayCallback and cleared in onDetach;
     * startPlay, stopPlay and recordVideo call it without a null check, so they need an attached
     * host.
     */
    PlayCallback playCallback;
    /*播放重连接错误提示文字*/
    String reRequestText;
    /**
     * Last total byte count read by updateNetSpeed; 0 marks the first sample after a successful
     * start, whose speed is shown as 0.
     */
    protected double flow;
    /*实时视频和录像视频的回放都是用此类进行的监听回调*/
    PlayVideoUtil.CallBackInterface streamCallback = new PlayStreamCallback(this);
    /*UI线程*/
    Handler uiHandler = new PlayerHandler(this);
    /**
     * Pattern "##0.00" gives two decimals, so a speed of 100 shows as "100.00".
     */
    DecimalFormat decimalFormat;
    /**
     * seekFrom and seekTo hold a pending seek for updateProgress; while either is 0, no seek is
     * pending and progress updates freely.
     */
    int seekFrom;
    int seekTo;
    /*录像视频和截图 保存路径*/
    String snapshotPath;
    String recordPath;
    /**
     * Tested by stopPlay, recordVideo, startRecord and stopRecordVideo; nothing in this class
     * assigns it.
     */
    boolean recording;
    long recordTimestamp;


    public PlayerFragment() {

    }

    /**
     * Stores the play type used by initView to decide if the progress bar shows and sent with
     * snapshot and record requests.
     */
    public PlayerFragment(int playType) {
        this.playType = playType;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // An activity that does not implement PlayCallback leaves playCallback and reRequestText
        // null.
        if (activity instanceof PlayCallback) {
            this.playCallback = (PlayCallback) activity;
            reRequestText = activity.getString(R.string.re_request);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        playCallback = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here rather than in the field list, so updateNetSpeed needs onCreate to have run.
        this.decimalFormat = new DecimalFormat("##0.00");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_player, null);
        // Must run before initView, because initView adds menuView to the bottom container and
        // showProgress uses ll_menu_progress from it.
        initMenuView();
        initView(rootView);
        return rootView;
    }

    /*
     * 初始化底部工具菜单View
     */
    private void initMenuView() {
        menuView = LayoutInflater.from(getActivity()).inflate(R.layout.menu_play_video, null);
        ll_menu_progress = (LinearLayout) menuView.findViewById(R.id.ll_menu_progress);
        tv_menu_progress_start = (TextView) menuView.findViewById(R.id.tv_menu_progress_start);
        tv_menu_progress_end = (TextView) menuView.findViewById(R.id.tv_menu_progress_end);
        sb_menu_progress = (SeekBar) menuView.findViewById(R.id.sb_menu_progress);
        sb_menu_progress.setOnSeekBarChangeListener(new PlaySeekBarListener(this));
        cb_menu_play = (CheckBox) menuView.findViewById(R.id.cb_menu_play);
        cb_menu_play.setChecked(false);
        cb_menu_play.setOnClickListener(new PlayButtonClickListener(this));
        cb_menu_sound = (CheckBox) menuView.findViewById(R.id.cb_menu_sound);
        // The sound box starts from the shared sound state of PlayVideoUtil rather than a fixed
        // default.
        cb_menu_sound.setChecked(PlayVideoUtil.getInstance().getSoundStatus());
        cb_menu_sound.setOnCheckedChangeListener(new SoundCheckListener(this));
        ib_menu_take_photo = (ImageButton) menuView.findViewById(R.id.ib_menu_take_photo);
        ib_menu_take_photo.setOnClickListener(new CutPictureClickListener(this));
        cb_menu_record_video = (CheckBox) menuView.findViewById(R.id.cb_menu_record_video);
        cb_menu_record_video.setChecked(false);
        cb_menu_record_video.setOnClickListener(new RecordVideoClickListener(this));
        iv_menu_ptz = (ImageView) menuView.findViewById(R.id.iv_menu_ptz);
        iv_menu_ptz.setOnClickListener(new PtzShowClickListener(this));
        tv_menu_traffic = (TextView) menuView.findViewById(R.id.tv_menu_traffic);
        // Shows a speed of 0.0 until the first traffic update after playback starts.
        tv_menu_traffic.setText(getString(R.string.internet_speed, 0.0));
        iv_menu_traffic_anim = (ImageView) menuView.findViewById(R.id.iv_menu_traffic_anim);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void initView(View rootView) {
        /*加载图片控件*/
        iv_loading = (ImageView) rootView.findViewById(R.id.iv_player_loading);
        tv_loadText = (TextView) rootView.findViewById(R.id.tv_player_loadText);
        rl_player_container = (RelativeLayout) rootView.findViewById(R.id.rl_player_container);
        /*缓存图片和录像进行时间，这两个控件有唯一性，在录像视频进行是，这两个控件显示*/
        iv_thumbnail = (ImageView) rootView.findViewById(R.id.iv_player_thumbnail);
        tv_record_time = (TextView) rootView.findViewById(R.id.tv_player_record_time);
        /*底部菜单栏ViewContainer*/
        bottomMenuContainer = (LinearLayout) rootView.findViewById(R.id.ll_player_bottom_menu);
        /*先清空所有View，再添加menuView*/
        bottomMenuContainer.removeAllViews();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomMenuContainer.addView(menuView, layoutParams);
        /*中间的播放按钮*/
        ib_play = (ImageButton) rootView.findViewById(R.id.ib_player_play);
        // The centre button and the menu play box each get their own listener; stopPlay shows this
        // button and startPlay hides it.
        ib_play.setOnClickListener(new PlayClickListener(this));
        /*跳转实时视频*/
        iv_live = (ImageView) rootView.findViewById(R.id.iv_live);
        iv_live.setOnClickListener(new LiveClickListener(this));
        /*视频播放的容器*/
        sv_player = (SurfaceView) rootView.findViewById(R.id.vgs_player_surface);
        /*这是黑色容器部分的点击事件蒙版监听，默认是gone，触发显示*/
        rl_player_container.setOnTouchListener(new ControlsTouchListener(this));
        /*播放进度，播放类型为2时才显示进度条*/
        showProgress(playType == ProtocolConstant.PLAYCLOUDSTREAM);
    }

    /*实时视频和PlayVideoActivity播放界面公共播放start和end接口*/
    /*以下方法都为播放视频开始和结束的接口*/
    /**
     * 实时视频和PlayVideoActivity播放界面所有停止播放的接口--------------------------------------------------->
     */
    public void stopPlay() {
        //强行终止录制
        if (recording) {
            // stopRecordVideo only sends the stop request, so the recording flag is not cleared by
            // this call.
            stopRecordVideo();
        }
        // Stopping brings the UI back to idle: centre play button shown, menu box unchecked,
        // loading views hidden.
        ib_play.setVisibility(View.VISIBLE);
        cb_menu_play.setChecked(false);
        //关闭加载图片动画
        iv_loading.clearAnimation();
        iv_loading.setVisibility(View.GONE);
        tv_loadText.setVisibility(View.GONE);
        // Drops any queued messages 1 and 3, ending the traffic updates that startPlayResult
        // started.
        uiHandler.removeMessages(1);
        uiHandler.removeMessages(3);
        //关闭图像数据的接口
        PlayVideoUtil.getInstance().stopPlay();
        //重置状态
        playStatus = PLAYSTATUS_STOP;
        // Clearing both times puts the next updateProgress back at zero.
        fileTime = playTime = 0;
        // Called without a null check, unlike startPlayResult, so an attached host is required.
        playCallback.stopPlayResult();
    }

    /**
     * 实时视频和PlayVideoActivity播放界面所有开始播放的接口--------------------------------------------------->
     */
    public void startPlay() {
        // REQUESTING is not STOP, so a second doplay during the request stops it instead of
        // requesting again.
        playStatus = PLAYSTATUS_REQUESTING;
        cb_menu_play.setChecked(true);
        //隐藏播放按钮
        ib_play.setVisibility(View.GONE);
        //loading加载中
        showLoading();
        // The host builds the parameters; they stay in streamParams, and startPlayResult reads
        // their play type.
        streamParams = playCallback.getPlayParams();
        // Only PLAY_STATUS_SUCCESS sends a stream request; every other status goes straight to a
        // failed startPlayResult with a matching message, which also ends the loading state.
        switch (streamParams.getStatus()) {
            //允许播放
            case StreamParams.PLAY_STATUS_SUCCESS: {
                // The request gets streamCallback and sv_player, so the utility renders into this
                // fragment's surface.
                playVideo(streamParams);
                break;
            }
            //网络不好
            case StreamParams.PLAY_STATUS_NONENET: {
                startPlayResult(false, getString(R.string.result_bad_network));
                break;
            }
            //离线
            case StreamParams.PLAY_STATUS_OFFLINE: {
                startPlayResult(false, getString(R.string.camera_offline));
                break;
            }
            case StreamParams.PLAY_STATUS_CLOSED: {
                startPlayResult(false, getString(R.string.cam_off));
                break;
            }
            case StreamParams.PLAY_STATUS_NONETIME: {
                startPlayResult(false, getString(R.string.tip_select_period));
                break;
            }
            // Any status not listed above shows the retry text.
            default: {
                startPlayResult(false, getString(R.string.re_request));
                break;
            }
        }
    }

    /**
     * 实时视频和PlayVideoActivity播放界面所有开始结束播放的结果接口--------------------------------------------------->
     */
    public void startPlayResult(boolean result, String message) {
        // Removes a traffic message left from an earlier start, so at most one timer chain is
        // queued after a success.
        uiHandler.removeMessages(3);
        cb_menu_play.setEnabled(true);
        iv_loading.clearAnimation();
        iv_loading.setVisibility(View.GONE);
        //中间播放按钮始终是隐藏状态
        ib_play.setVisibility(View.GONE);
        // The live button shows for every play type other than the real-time stream, so a live
        // stream never offers a jump to live.
        if (streamParams.getPlayType() != ProtocolConstant.PLAYREALSTRENM) {
            //播放类型非0时显示实时按钮
            iv_live.setVisibility(View.VISIBLE);
        } else {
            iv_live.setVisibility(View.GONE);
        }

        // On success the loading text is hidden, flow is zeroed and message 3 is queued one second
        // later; on failure the message stays shown in tv_loadText.
        if (result) {
            //初始化网络通话量
            flow = 0;
            playStatus = PLAYSTATUS_PLAYING;
            //播放按钮设为播放中
            cb_menu_play.setChecked(true);
            tv_loadText.setVisibility(View.GONE);
            //启动网络通话量更新定时
            uiHandler.sendEmptyMessageDelayed(3, 1000);
        } else {
            // A failed start returns to STOP, so the next doplay tries startPlay again.
            playStatus = PLAYSTATUS_STOP;
            cb_menu_play.setChecked(false);
            tv_loadText.setText(message);
            tv_loadText.setVisibility(View.VISIBLE);
        }
        // This is the only host call in the start and stop path that checks for null.
        if (playCallback != null) {
            playCallback.startPlayResult(result);
        }
    }

    /*以上方法都为播放视频开始和结束的接口*/

    public void doplay() {
        // Only STOP starts playback; REQUESTING and PLAYING both stop it.
        if (playStatus == PLAYSTATUS_STOP) {
            startPlay();
        } else {
            stopPlay();
        }
    }

    /**
     * 全屏、半屏切换
     *
     */
    public void orientationChanged(boolean isPortrait) {
        // The menu container is hidden in both orientations; ControlsTouchListener is registered
        // on the player area.
        bottomMenuContainer.setVisibility(View.GONE);
        if (isPortrait) {
            //播放 停止
            cb_menu_play.setBackgroundResource(R.drawable.selector_cb_menu_play_portrait);
            // 声音 选择
            cb_menu_sound.setBackgroundResource(R.drawable.selector_cb_sound_portrait);
            // 云台控制
            iv_menu_ptz.setImageResource(R.drawable.icon_ptz_portrait);
            //截屏 隐藏
            ib_menu_take_photo.setVisibility(View.GONE);
            //录像 隐藏
            cb_menu_record_video.setVisibility(View.GONE);
            //网速显示 隐藏
            iv_menu_traffic_anim.setVisibility(View.GONE);
        } else {
            //播放 停止
            cb_menu_play.setBackgroundResource(R.drawable.selector_cb_menu_play_landscape);
            // 声音 选择
            cb_menu_sound.setBackgroundResource(R.drawable.selector_cb_sound_landscape);
            // 云台控制
            iv_menu_ptz.setImageResource(R.drawable.icon_ptz_landscape);
            //截屏 显示
            ib_menu_take_photo.setVisibility(View.VISIBLE);
            //录像 显示
            cb_menu_record_video.setVisibility(View.VISIBLE);
            iv_menu_traffic_anim.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns one of the three PLAYSTATUS constants.
     */
    public int getPlayStatus() {
        return this.playStatus;
    }

    public void showLoading() {
        // The play box stays disabled until startPlayResult enables it again, which blocks
        // toggling while a request is pending.
        cb_menu_play.setEnabled(false);
        tv_loadText.setVisibility(View.VISIBLE);
        tv_loadText.setText(getString(R.string.video_loading));
        Animation loadingAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_loading);
        iv_loading.startAnimation(loadingAnimation);
        iv_loading.setVisibility(View.VISIBLE);
    }

    /**
     * GONE instead of INVISIBLE, so the hidden progress row takes no space in the menu.
     */
    public void showProgress(boolean isShow) {
        ll_menu_progress.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void showPTZButton(boolean isShow) {
        iv_menu_ptz.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends the request only; success or failure arrives later through streamCallback.
     */
    public void playVideo(StreamParams streamParams) {
        PlayVideoUtil.getInstance().requestStream(streamParams, streamCallback, sv_player);
    }

    /**
     * Changes only the stored type; the progress bar visibility set in initView is not recomputed.
     */
    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public SurfaceView getSurfaceView() {
        return sv_player;
    }

    /**
     * 录像开关
     */
    public void recordVideo() {
        // Toggles on the recording flag; starting also needs PLAYING, otherwise the host is told
        // recording is off and a tip is shown.
        if (recording) {
            stopRecordVideo();
        } else {
            if (playStatus == PLAYSTATUS_PLAYING) {
                startRecord();
            } else {
                // Lets the host reset its own record control, since the click may already have
                // changed its state.
                playCallback.switchRecord(false);
                ToolUtils.showTip(getActivity(), R.string.cannot_cut_picture);
            }
        }
    }

    /**
     * 截图
     */
    public void cutPicture() {
        // Snapshots need PLAYING; during REQUESTING or STOP only a tip is shown.
        if (playStatus == PLAYSTATUS_PLAYING) {
            String sdPath = ToolUtils.getSDPath(getActivity());
            String userPath = ToolUtils.getUserParh(getActivity(), false);
            // The path is the storage root plus the user folder (flag false) plus a generated
            // image name with a ".bmp" suffix, kept in snapshotPath for use after the request.
            snapshotPath = sdPath + userPath + "/" + ToolUtils.getImageName() + ".bmp";
            SnapshotRequest req = new SnapshotRequest();
            req.setFullFileName(snapshotPath);
            req.setPlayType(playType);
            // The result is delivered to SnapshotCallback, which holds this fragment.
            req.setRequestCallback(new SnapshotCallback(this));
            PersonManager.getPersonManager().doSnapshot(req);
        } else {
            ToolUtils.showTip(getActivity(), R.string.cannot_cut_picture);
        }
    }


    //==========================================================录制视频核心方法==========================================/
    private void startRecord() {
        // Guards against a second start while recording; recordVideo checks the same flag before
        // calling this.
        if (!recording) {
            // A timestamp to the millisecond, followed by the stream name, keeps file names
            // distinct between recordings.
            DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
            String nowDate = dateFormat.format(new Date());
            String nowDateC = nowDate + streamParams.getName();
            // Same root as snapshots, but the user folder is fetched with flag true, and the
            // suffix is ".mp4".
            recordPath = ToolUtils.getSDPath(getActivity()) + ToolUtils.getUserParh(getActivity(), true) + "/" + nowDateC + ".mp4";
            File recordTemp = new File(recordPath);
            if (recordTemp != null) {
                // Removes a file already at this path before the record request uses it.
                ToolUtils.deleteFile(recordTemp);
            }
            StartRecordRequest req = new StartRecordRequest();
            req.setFullFileName(recordPath);
            req.setPlayType(playType);
            req.setRequestCallback(new StartRecordCallback(this));
            // The request carries the path and play type; StartRecordCallback gets the result.
            PersonManager.getPersonManager().doStartRecord(req);
        }
    }

    /**
     * Does nothing unless recording is true. The flag itself is changed by the record callbacks.
     */
    public void stopRecordVideo() {
        if (recording) {
            // The stop request uses the same request class and the same recordPath as the start,
            // so the target file is named again; only the callback differs.
            StartRecordRequest req = new StartRecordRequest();
            req.setFullFileName(recordPath);
            req.setPlayType(playType);
            req.setRequestCallback(new StopRecordCallback(this));
            PersonManager.getPersonManager().doStopRecord(req);
        }
    }

    /**
     * 重置录像状态
     */
    public void resetRecordVideo() {
        // Resets only the menu box and the time label; the recording flag and recordPath are left
        // unchanged.
        cb_menu_record_video.setChecked(false);
        // Cancels message 6, the recording timer, and resets the displayed time to zero.
        uiHandler.removeMessages(6);
        tv_record_time.setText(ToolUtils.formatTime(0));
        tv_record_time.setVisibility(View.GONE);
    }

    /*UI更新接口*/
    public void updateNetSpeed() {
        /**************更新流量*********************/
        long bytes = ToolUtils.getTotalBytes(getActivity());
        // Speed is the byte delta since the last update divided by 1024; e.g. flow 2048000 and
        // bytes 2150400 give 102400 / 1024 = 100.00.
        double speed = (bytes - flow) / 1024;
        // On the first sample flow is 0 and the delta would be the whole byte total, so 0 is shown
        // instead.
        if (flow == 0) {
            speed = 0;
        }
        // Keeps the byte total for the next delta.
        flow = bytes;
        tv_menu_traffic.setText(getString(R.string.internet_speed, (decimalFormat.format(speed))));
    }


    public void updateProgress() {
        //更新时间进度条
        int endTime = fileTime;
        // The end label and the seek bar maximum both come from fileTime, so a change in file
        // length is picked up on each update.
        tv_menu_progress_end.setText(ToolUtils.formatTime(endTime));
        //和终点相关
        sb_menu_progress.setMax(endTime);
        //和实时进度相关
        int startTime = playTime;
        //拖动进度条优先级最高
        if (seekFrom == 0 || seekTo == 0) {
            // With no pending seek the label and bar follow playTime directly, e.g. playTime 75
            // sets the bar to 75 and the label to the formatted 75.
            tv_menu_progress_start.setText(ToolUtils.formatTime(startTime));
            sb_menu_progress.setProgress(startTime);
        } else if (seekFrom < seekTo) {
            // For a forward seek, updates are held until playback reaches the target.
            if (startTime >= seekTo) {
                tv_menu_progress_start.setText(ToolUtils.formatTime(startTime));
                sb_menu_progress.setProgress(startTime);
                // Clearing both fields ends the seek, so later updates take the first branch.
                seekFrom = 0;
                seekTo = 0;
            }
        } else {
            // Handles seekTo below seekFrom and also equal nonzero values; the display is held
            // until playTime reaches seekFrom.
            if (startTime >= seekFrom) {
                tv_menu_progress_start.setText(ToolUtils.formatTime(startTime));
                sb_menu_progress.setProgress(startTime);
                seekFrom = 0;
                seekTo = 0;
            }
        }
    }


    /**
     * Implemented by the host activity; onAttach picks it up with an instanceof check.
     */
    public interface PlayCallback {
        StreamParams getPlayParams();

        /**
         * 是否启动视频
         *
         * @param success
         */
        void startPlayResult(boolean success);

        /**
         * 是否关闭视频
         */
        void stopPlayResult();


        /**
         * Receives false from recordVideo when recording cannot start because playback is not
         * running.
         */
        void switchRecord(boolean recording);

        /*跳转实时视频*/
        void toLiveVideo();

        /*显示云台界面接口*/
        void showPTZ();

        /* 进度条拖动事件 */
        void onSeekBarDrag(int position, int fileLength);



    }

}
