/*
 * Java side of a JNI binding that loads the native library libNetClientSDK.so and exposes its
 * functions as native instance methods of a lazily created singleton. The static initializer runs
 * on first use of the class, so the library is loaded before any instance exists and before any
 * native method is called. Every native method except TGClient_Init, TGClient_AsyncLogin and
 * TGClient_Destroy takes an nSessionID (or sessionID) as its first argument. Results come back
 * through the four callback interfaces, and the enums turn named options into the int codes
 * returned by getType().
 */
package com.zentalix.yuanjian.family.Utils;

import android.util.Log;

public class TGClientSDK {
    /**
     * Holds the one shared object; null until getInstance first creates it.
     */
    public static TGClientSDK instance = null;

    /**
     * Private, so callers outside this class must go through getInstance to get an object.
     */
    @SuppressWarnings("unused")
    private TGClientSDK() {}

    /**
     * Returns the current object without creating one, so it yields null if getInstance has never
     * run; the lock on the class orders this read after a write made inside getInstance.
     */
    public static TGClientSDK getExistingInstance() {
        synchronized (TGClientSDK.class) {
            return instance;
        }
    }

    /**
     * The null check and the creation share the class lock, so two threads calling this at the
     * same time both end up with the same object rather than two.
     */
    public static TGClientSDK getInstance() {
        synchronized (TGClientSDK.class) {
            if (instance == null) {
                instance = new TGClientSDK();
            }
        }
        return instance;
    }

    /**
     * Passed to TGClient_AsyncLogin; the callback receives a message string and an int user value.
     */
    public interface MsgCallBack {
        public void onCallback(String szMsg, int nUserData);
    }

    /**
     * Passed to the stream-starting methods together with the frame callbacks; each call gets a
     * stream ID, a message, an int value and an int user value.
     */
    public interface TGNotify {
        public void onCallback(int nStreamID, String szMsg, int nValue, int nUserData);
    }

    /**
     * Receives one frame as a byte array with its length, width, height, stride, colour space,
     * codec type and timestamp; the signature is identical to YuvCallBack, and the stream-starting
     * methods take one of each.
     */
    public interface DecCallBack {
        public void onDecCallback(int nStreamLabel, byte[] yuv, int nLength, int nWidth, int nHeight, int nStride, int nColorSpace, int nCodecType, long nPts, int nUserData);
    }

    public interface YuvCallBack {
        public void onYuvCallback(int nStreamLabel, byte[] yuv, int nLength, int nWidth, int nHeight, int nStride, int nColorSpace, int nCodecType, long nPts, int nUserData);
    }

    static {
        // On failure this logs the error and ends the process with status 1, so no caller ever
        // reaches a native method while the library is missing.
        try {
            System.loadLibrary("NetClientSDK");//加载 TGClient 本地库 libNetClientSDK.so
        } catch (UnsatisfiedLinkError ex) {
            Log.e("TG/ClientSDK", "Can't load TGClientSDK jni library: " + ex);
            System.exit(1);
        }
    }

    public native boolean TGClient_Init();

    /**
     * The port is a Java short, which holds only -32768 to 32767, so a larger port has to be
     * passed as a cast: (short) 40000 gives -25536.
     */
    public native int TGClient_AsyncLogin(String ip, short port, String userName, String passWord, long requestId, MsgCallBack msgCallback, int nCallWay);

    public native int TGClient_Logout(int nSessionID);

    public native boolean TGClient_Destroy();

    public native int TGClient_GetDeviceList(int nSessionID);

    public native int TGClient_AddUserDevice(int nSessionID, long user, int nDeviceId, String szDeviceName, String szDeviceCode, int nDeviceType);

    public native int TGClient_ModifyUserDevice(int nSessionID, long user, int nDeviceId, String szDeviceName);

    public native int TGClient_DelUserDevice(int nSessionID, long user, int nDeviceId);

    /**
     * nChannelNo and nStreamType are shorts here as well, while the other methods take channels as
     * int.
     */
    public native int TGClient_StartDemoVideo(int nSessionID, String szDeviceCode, short nChannelNo, long user, short nStreamType,
                                                 int nListenPort, DecCallBack decCallback, YuvCallBack yucCallback, TGNotify notify, int nUserData);

    public native int TGClient_StopDemoVideo(int nSessionID, int nStreamID);

    public native int TGClient_SendMeetingResponse(int nSessionID, String szUserName, int nAction, long user, int nUserDataField, int nUserData);

    public native int TGClient_SetCloud(int nSessionID, long user, int nChannel, int nEnable);

    public native int TGClient_GetCamerInfo(int nSessionID, int nChannel, int nInfoType, String szParam);

    public native int TGClient_StartPTZ(int nSessionID, long user, int nChannel, int nPtzCmd);

    public native int TGClient_StopPTZ(int nSessionID, long user, int nChannel, int nPtzCmd);

    public native int TGClient_ConfirmAlarmNotify(int nSessionID, int nAlarmID);

    public native int TGClient_StartMeeting(int nSessionID, String szMeetingParam, int nMeetingType, long user, int nUserDataField);

    public native int TGClient_StopMeeting(int nSessionID, String szMeetingParam, int nMeetingType, long user);

    public native int TGClient_StartCloudVodFileStream(int nSessionID, long user, int nVodFileID, int nChannel, DecCallBack decCallback, YuvCallBack yucCallback, TGNotify notify, int nUserDataField);

    public native int TGClient_StopCloudVodStream(int sessionID, int nVodStreamID);

    public native int TGClient_StartCloudVodTimeStream(int nSessionID, long user, String szBeginTime, String szEndTime, int nChannel, DecCallBack decCallback, YuvCallBack yucCallback, TGNotify notify, int nUserDataField);

    public native int TGClient_StartVodPlay(int nSessionID, long user, int nTrunkNo, String szStartTime, String szStopTime, int nStreamLabel, DecCallBack decCallback, YuvCallBack yucCallback, TGNotify notify, int nUserDataField);

    public native int TGClient_StopVodPlay(int nSessionID, int nStreamID);

    public native int TGClient_SeekVodStream(int nSessionID, int nStreamID, String szSeekTime, int nStreamPlayMode, int nPrior, int nAfter);

    public native int TGClient_StartRecord(int nSessionID, int nStreamLabel, String szFileName, int nSysOrUser);

    public native int TGClient_StopRecord(int nSessionID, int nStreamLabel, int nSysOrUser);

    public native int TGClient_SetOnlineNum(int nSessionID, int nOnlineNum);

    public native int TGClient_GetTreeNodes(int nSessionID, int nPID, int nFrom, int nNodeFlag);

    public native int TGClient_GetAlarmNotify(int nSessionID, int nAndOr, int nLastID, String szBeginTime, String szEndTime);

    public native int TGClient_StartRealPlay(int nSessionID, long user, int nTrunkNo, DecCallBack decCallback, YuvCallBack yucCallback, TGNotify notify , int nUserDataField);

    public native int TGClient_StopRealPlay(int nSessionID, int nStreamID);

    public native int TGClient_AddCapturePicFile(int nSessionID, long user, int nResolution, String szFileName);

    public native int TGClient_AddCapturePicTask(int nSessionID, long user, int nFrequency, String szStartTime, String szStopTime, String szFileName);

    public native int TGClient_DelCapturePicTask(int nSessionID, int nTaskID);

    public native int TGClient_ModifyCapturePicTask(int nSessionID, int nTaskID, String szStartTime, String szStopTime, String szFileName);

    public native int TGClient_GetCapturePicTaskList(int nSessionID, long user, int nUserDataField);

    public native int TGClient_GetCapturePicFileList(int nSessionID, long user, int nResolution, String szStartTime, String szStopTime, int nUserData);

    public native int TGClient_SwitchCamer(int nSessionID, int nStreamID, long user, int nChannelNo);

    public native int TGClient_Snapshot(int nSessionID, int nStreamID, String szPicFileName, int nSnapShotType);

    public native int TGClient_FeedBack(int nSessionID, String szContent, String szTitle, String szContactWay, String szImageNames);

    public native int TGClient_GetGpsList(int nSessionID, long user, int nType, String szBeginTime, String szEndTime);

    public native int TGClient_GetVodPeriod(int nSessionID, long user, int nChannelNo, String szBeginTime, String szEndTime, int nIsNative, int nLowOrHigh);
    /**
     * getType returns the code given in the constructor, which here equals the declaration order:
     * TGLOGIN_Person 0 up to TGLOGIN_TV 3.
     */
    public enum TGLoginType {
        TGLOGIN_Person(0),
        TGLOGIN_Company(1),
        TGLOGIN_ES(2),
        TGLOGIN_TV(3);

        private int loginType;
        TGLoginType(int code){
            loginType =code;
        }
        public int getType(){
            return loginType;
        }
    }

    /**
     * The codes run consecutively from 0x15 to 0x1D, so getType gives 21 for TILT_UP and 29 for
     * PAN_AUTO.
     */
    public enum PTZcmd {
        TILT_UP(0x15),         // 上
        TILT_DOWN(0x16),       // 下
        PAN_LEFT(0x17),        // 左
        PAN_RIGHT(0x18),       // 右
        UP_LEFT(0x19),         // 左上
        UP_RIGHT(0x1A),        // 右上
        DOWN_LEFT(0x1B),       // 左下
        DOWN_RIGHT(0x1C),      // 右下
        PAN_AUTO(0x1D);        // 自动

        private int code;
        PTZcmd(int ptzCode){
            code =ptzCode;
        }
        public int getType(){
            return code;
        }
    }

    /**
     * ON is declared first, so its ordinal() is 0 while getType() returns 1; use getType() to get
     * the flag value.
     */
    public enum CloudSwitcher {
        ON(1),
        OFF(0);

        private int state;
        /**
         * The flag is stored once here and never reassigned, so each constant keeps the value it
         * was declared with.
         */
        CloudSwitcher(int flag){
            state =flag;
        }
        public int getType(){
            return state;
        }

    }
}
