/*
 * Holds the shared protocol constants. Integer message codes are grouped by feature: login, device
 * tree, live, recorded and cloud playback, device login, adding and deleting cameras, pan-tilt
 * control, alarms, snapshot tasks, device status and meetings. There are also three play types,
 * and action, extra and notify string keys. Every member is a public static final value with no
 * behavior, so other code matches on these numbers and strings directly.
 */
package com.zentalix.yuanjian.family.Utils;

//网络协议相关常量
public class ProtocolConstant {

	///////////////////协议头///////////////////////
	public static final int PROTOCOL_FEEDBACK_REQ = 0xf000; //上传日志
	/**
	 * The 0xf0xx codes sit apart from every other range in this class.
	 */
	public static final int PROTOCOL_SETONLINENUM_REQ = 0xf001; //设置用户登陆数量
	
	public static final int PROTOCOL_AS_RES = 0x87;
	public static final int PROTOCOL_GET_GPS_PATH_REQ = 0x4001;
	public static final int PROTOCOL_GET_GPS_PATH_RES = 0x82;
	
	/**
	 * Requests and responses are paired by name, not by value: login uses 0x01 and 0xea06, and the
	 * picture list uses 0x20a7 and 0x20a1.
	 */
	public static final int PROTOCOL_LOGIN_REQ = 0x01; //登陆
	public static final int PROTOCOL_LOGIN_RES = 0xea06; //登陆
	
	public static final int PROTOCOL_LOGOUT_REQ = 0x02; //登出
	
	public static final int PROTOCOL_CHECK_CONNECTION = 0x03; //心跳
	
	public static final int PROTOCOL_RECONNECT_RES = 0xea17; //重新开启重连
	
	//播放类型
	public static final int PLAYREALSTRENM = 0;
	/**
	 * PlayVideoUtil switches on these play types; 1 and 2 equal PROTOCOL_LOGIN_REQ and
	 * PROTOCOL_LOGOUT_REQ, so a play type must never be passed where a message code is expected.
	 */
	public static final int PLAYVODSTRENM = 1;
	public static final int PLAYCLOUDSTREAM = 2;
	
	//摄像机相关协议
	//请求获取设备树
	public static final int PROTOCOL_GETDEVICETREE_REQ = 0x2040; 
	//接收设备树   应答包
	public static final int PROTOCOL_DEVICE_TREE_NODE_RES = 0x2041;
	
	//直播
	public static final int PROTOCOL_START_REALSTREAM_REQ=0xa000; 
	public static final int PROTOCOL_STOP_REALSTREAM_REQ=0xa001;
	
	//录像
	public static final int PROTOCOL_START_VODPLAY_REQ=0xa010; 
	public static final int PROTOCOL_STOP_VODPLAY_REQ=0xa011;
	
	//云回看
	public static final int PROTOCOL_CLOUDS_REQ=0x208c; 
	public static final int PROTOCOL_CLOUDS_RES=0x208d;
	public static final int PROTOCOL_CLOUDVODFILE_REQ=0xa020; 
	public static final int PROTOCOL_CLOUDVODTIME_REQ=0xa021; //seek
	public static final int PROTOCOL_STOPCLOUDVOD_REQ=0xa022; 
	
	public static final int PROTOCOL_STARTDEMOVOD_REQ=0xa030; 
	public static final int PROTOCOL_STOPDEMOVOD_REQ=0xa031; 
	
	//摄像机登录
	public static final int PROTOCOL_DEVICE_LOGIN_REQ=0xeb01; 
	public static final int PROTOCOL_DEVICE_LOGOUT_REQ=0xeb02; 
	public static final int PROTOCOL_DEVICE_START_REAL_STREAM_REQ=0xeb03; 
	public static final int PROTOCOL_DEVICE_STOP_REAL_STREAM_REQ=0xeb04; 
	public static final int PROTOCOL_DEVICE_SEARCH_REQ=0xeb05; 
	
	//添加删除摄像机
	public static final int PROTOCOL_ADDDEVICE_REQ=0x1000; 
	public static final int PROTOCOL_MODIFYDEVICE_REQ=0x1001; 
	public static final int PROTOCOL_DELDEVICE_REQ=0x1002; 
	//云台方向控制
	public static final int PROTOCOL_START_PTZ_REQ=0x1010;
	public static final int PROTOCOL_STOP_PTZ_REQ=0x1011;
	
	public static final int PROTOCOL_SETCLOUD_RES=0x1020; 
	public static final int PROTOCOL_SWITCHCAM_REQ=0x1030; 
	
	/**
	 * Sits next to PROTOCOL_CLOUDVODTIME_REQ at 0xa021, in the 0xa02x run shared with the cloud
	 * playback codes.
	 */
	public static final int PROTOCOL_SEEKVOD_REQ=0xa023; 
		
	//触发手机拍照协议
	public static final int PROTOCOL_SNAPSHOT_REQ=0xa0a0; 
	
	//触发手机录制视频
	public static final int PROTOCOL_START_RECORD_REQ=0xa0a1; 
	public static final int PROTOCOL_STOP_RECORD_REQ=0xa0a2; 
	
	
	//报警相关
	public static final int PROTOCOL_ALARM_NOTIFY_REQ = 0x2054; 
	public static final int PROTOCOL_ALARM_NOTIFY_RES = 0x2055;
	/*处理报警（忽略报警）  PHONE-->WEB-->STREAM*/
	public static final int PROTOCOL_ALARMPROCESS_REQ = 0x2056;
	
	
	//抢救资料相关
	public static final int PROTOCOL_GET_SNAPSHOTTASKLIST_REQ=0x20a2; 
	public static final int PROTOCOL_GET_SNAPSHOTTASKLIST_RES=0x20a0;
	
	public static final int PROTOCOL_ADD_SNAPSHOTTASK_REQ=0x20a3; 
	
	public static final int PROTOCOL_DELETE_SNAPSHOTTASK_REQ=0x20a4; 
	public static final int PROTOCOL_MODIFY_SNAPSHOTTASK_REQ=0x20a5; 
	public static final int PROTOCOL_UPLOADPICTRUE_REQ=0x20a6; 
	
	public static final int PROTOCOL_GET_PICTURELIST_REQ=0x20a7; 
	public static final int PROTOCOL_GET_PICTURELIST_RES=0x20a1;
	
	
	
	
	
	//账户互踢
	public static final String ACTION_ACCOUNT_LOGIN_IN_OTHER_PLACE = "action_account_login_in_other_place"; 

    //收到接语请求
	public static final String ACTION_RECEIVE_CALL_REQUEST = "action_receive_call_request"; 
	
	/**
	 * EXTRA_CALL_REQUEST below holds the same string as ACTION_RECEIVE_CALL_REQUEST, so the two
	 * cannot be told apart by value.
	 */
	public static final String EXTRA_PACKAGE_NAME = "package_name"; 
	
	//收到接语请求
	public static final String EXTRA_CALL_REQUEST = "action_receive_call_request"; 
	
	
	//直播录像播放状态通知
	public static final String NOTIFY_REQUEST_DESTROY_STREAM = "request_destroy_stream";
	public static final String NOTIFY_PLAY_FILE_POS = "play_file_pos";
	public static final String NOTIFY_FILE_SIZE = "file_size";
	public static final String NOTIFY_PLAY_FINISHED = "play_finished";
	public static final String NOTIFY_FILE_TIME = "file_time";
	public static final String NOTIFY_PLAY_FILE_TIME = "play_file_time";
	public static final String NOTIFY_RECVSTREAM_BPS = "recvstream_bps";
	public static final String NOTIFY_RECVSTREAM_FPS = "recvstream_fps";
	public static final String NOTIFY_RECVSTREAM_TRAFFIC = "recvstream_traffic";
	public static final String NOTIFY_PLAY_TIME = "play_time";//播放的时间

	/**
	 * Device status and device list each take a request code followed by the response code one
	 * higher.
	 */
	public static final int PROTOCOL_GET_DEVICE_STATUS_REQ = 0x2061;
	public static final int PROTOCOL_GET_DEVICE_STATUS_RES = 0x2062;


	public static final int PROTOCOL_GET_DEVICE_LIST_REQ = 0x2063;
	public static final int PROTOCOL_GET_DEVICE_LIST_RES = 0x2064;
	
	
	//Meeting
	public static final int PROTOCOL_START_MEETING_REQ = 0x3001;
	public static final int PROTOCOL_START_MEETING_RESP = 0x3002;
	/**
	 * Meeting codes have a response only for start; stop has a request code alone.
	 */
	public static final int PROTOCOL_STOP_MEETING_REQ = 0x3003;
	
	
	
	/**
	 * These two use a different naming scheme but sit in the same 0x20xx range as the device tree
	 * and alarm codes.
	 */
	public static final int MSG_CS_ES_STOP_LIVE					= 0x201F;
	public static final int MSG_CS_ES_START_REALVOD				= 0x2020;
}
