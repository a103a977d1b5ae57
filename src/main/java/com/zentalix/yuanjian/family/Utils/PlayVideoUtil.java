/*
 * Starts and stops one video stream at a time and routes its decoded frames. requestStream stores
 * the surface and caller callback, records the play type, and builds a live, recorded or cloud
 * request with the shared decode, YUV and notify callbacks for PersonManager. stopPlay sends the
 * stop call matching the stored type and stops audio. onYuvCallback is static: type 101 frames are
 * audio, queued into an AudioPlayer obtained on demand, and all other frames are video, drawn on
 * the stored GL surface. The player, surface and sound switch are static and shared.
 */
package com.zentalix.yuanjian.family.Utils;

import android.content.Context;
import android.view.SurfaceView;

import com.zentalix.yuanjian.family.Utils.gl2.VideoGlSurfaceView;
import com.zentalix.yuanjian.family.Utils.req.CloudVodFileRequest;
import com.zentalix.yuanjian.family.Utils.req.RealStreamRequest;
import com.zentalix.yuanjian.family.Utils.req.StartVodPlayRequest;
import com.zentalix.yuanjian.family.Utils.req.StreamParams;

public class PlayVideoUtil {
	
    /**
     * stopPlay switches on this value; before any request it is 0, so a stop at that point sends
     * the live-stream stop.
     */
    private int playType;
    
    public static int videoWidth;
    public static int videoHeight;
    
    //在回调中重新创建
    static AudioPlayer audioPlayer;
    static VideoGlSurfaceView glSurfaceView;
	
	private static PlayVideoUtil instance = null;

	private PlayVideoUtil() {}

	public static PlayVideoUtil getInstance() {

		synchronized (PlayVideoUtil.class) {

			if (instance == null) {

				instance = new PlayVideoUtil();
			}
		}

		return instance;
	}
	
    public int playFileTime = 0;
    public int fileTime = 0;
    
    private TGClientSDK.DecCallBack decCallBack = new EmptyDecCallback(this);
    private TGClientSDK.YuvCallBack yuvCallBack = new YuvFrameDispatcher(this);
    public TGClientSDK.TGNotify notifyCallBack = new TGNotifyHandler(this);
	
	public interface CallBackInterface
    {
    	public void callBackProgress(String key,int value);
    	public void callBack(int value);
    }
    
    CallBackInterface callBack;
	
	public void requestStream(
			StreamParams streamParams,
			final CallBackInterface callBack,
			SurfaceView surfaceView) 
	{
		// The view must be a VideoGlSurfaceView, otherwise this cast throws ClassCastException.
		glSurfaceView = (VideoGlSurfaceView) surfaceView;
		this.callBack = callBack;
		playType = streamParams.getPlayType();
		switch (playType) {
			case ProtocolConstant.PLAYREALSTRENM:{
				RealStreamRequest request = new RealStreamRequest();
				request.setIpcNid(streamParams.getNid());
				request.setChanleId(streamParams.getCid());
				request.setDecCallback(decCallBack);
				request.setYucCallback(yuvCallBack);
				request.setNofityCB(this.notifyCallBack);
				request.setContext(0);
				request.setRequestCallback(new VideoRequestCallbackRelay(PlayVideoUtil.this));
		
				PersonManager.getPersonManager().doPlayRealStream(request);
			}
			break;
		case ProtocolConstant.PLAYVODSTRENM:{
			StartVodPlayRequest Vodrequest = new StartVodPlayRequest();
			Vodrequest.setChnID(streamParams.getCid());
			Vodrequest.setLlIpcId(streamParams.getNid());
			Vodrequest.setRecordType(streamParams.getRecordType());
			Vodrequest.setStartTime(streamParams.getStarttime());
			Vodrequest.setEndTime(streamParams.getEndtime());
			Vodrequest.setDecCB(decCallBack);
			Vodrequest.setYuvCB(yuvCallBack);
			Vodrequest.setNofityCB(this.notifyCallBack);
			Vodrequest.setContext(0);
			Vodrequest.setRequestCallback(new NullCheckedRequestCallback(PlayVideoUtil.this));
			
			PersonManager.getPersonManager().doStartVodPlay(Vodrequest);
		}
			break;
		case ProtocolConstant.PLAYCLOUDSTREAM:{
			CloudVodFileRequest cloudrequest = new CloudVodFileRequest();
			cloudrequest.setIpcId(streamParams.getNid());
			cloudrequest.setFileId(streamParams.getFileId());
			cloudrequest.setDecCB(decCallBack);
			cloudrequest.setYuvCB(yuvCallBack);
			cloudrequest.setNofityCB(this.notifyCallBack);
			
			cloudrequest.setHwnd(0);
			cloudrequest.setContext(0);
			cloudrequest.setRequestCallback(new VideoRequestCallbackForwarder(PlayVideoUtil.this));
			
			PersonManager.getPersonManager().doCloudVodFile(cloudrequest);
		}
			break;
		// An unknown play type sends nothing, though the surface, callback and play type above
		// have already been replaced.
		default:
			break;
		}
		
	}
	
	public void stopPlay() {
		switch (playType) {
		case ProtocolConstant.PLAYREALSTRENM:
			PersonManager.getPersonManager().doStopRealStream(null);
			break;
			
		case ProtocolConstant.PLAYVODSTRENM:
			PersonManager.getPersonManager().doStopVodPlay(null);
			break;
			
		case ProtocolConstant.PLAYCLOUDSTREAM:
			PersonManager.getPersonManager().doStopCloudVod(null);
			break;
		default:
			break;
		}
		
		if(null != audioPlayer) {
			audioPlayer.stop();
			// Only the reference is dropped; AudioPlayer keeps its singleton, so the next audio
			// frame gets the same player back if the format has not changed.
			audioPlayer = null;
		}
	}
	
	//开启关闭声音
	public static boolean soundSwitcherOn = true;
	public boolean getSoundStatus() {
		return soundSwitcherOn;
	}
	
	public void switchSound(boolean isOn) {
		soundSwitcherOn = isOn; 
		// Turning sound off stops the playback thread but keeps the player; while sound is off,
		// onYuvCallback drops audio frames.
		if(!soundSwitcherOn && null != audioPlayer) {
			audioPlayer.stop();
		}
	}
	
	//切换扬音器(成功返回1,false返回0)
	public int toggleSpeaker(Context context) {
		// Returns 1 when a player exists and its track was rebuilt, else 0 with nothing changed.
		int result = 0;
		if(audioPlayer != null) {
			synchronized(audioPlayer) {
				audioPlayer.toggleSpeaker(context);
				result = 1;
			}
		}
		
		return result;
	}
	
	public static long lastFrameTime = 0;
	
    public static void onYuvCallback(int buffId, byte[] yuv, int yuvLen,
			int yuvType, int timestamp, int extraData, int rate,
			int channelCount, long reserved1, int reserved2) {
		
    	// Stamped for every frame, audio or video.
    	lastFrameTime = System.currentTimeMillis();
    	LogUtil.i("aaaaaaaaaaa ", "aaaaaaaaaaaaaaaaa yuvCallback buff size: " + yuv.length);
    	if(yuvType == 101) {//yuvType 101表示音频
    		if (soundSwitcherOn) {

				// Read once: stopPlay may clear the field on the UI thread meanwhile.
				AudioPlayer player = audioPlayer;
				if (null == player) {
					// For audio frames, extraData carries the sample rate and rate carries the
					// bits per sample, so extraData 8000, channelCount 1, rate 16 asks for mono
					// 16-bit audio at 8000 Hz.
					player = audioPlayer = AudioPlayer.getAudioPlayer(extraData, channelCount, rate);
				}

				player.queueInputBuffer(yuv, yuvLen);
			}
     	} else {
     		// For video frames, rate and channelCount carry the width and height.
     		videoWidth = rate;
        	videoHeight = channelCount;
            if(glSurfaceView != null) {
            	glSurfaceView.getRenderer().updateFrame(yuv, rate, channelCount, yuvLen);
            }
		}
	}
}
