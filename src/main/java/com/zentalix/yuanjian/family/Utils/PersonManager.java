package com.zentalix.yuanjian.family.Utils;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.zentalix.yuanjian.family.Utils.req.BaseRequest;
import com.zentalix.yuanjian.family.Utils.req.CloudVodFileRequest;
import com.zentalix.yuanjian.family.Utils.req.GetGPSRequest;
import com.zentalix.yuanjian.family.Utils.req.LoginRequest;
import com.zentalix.yuanjian.family.Utils.req.PTZControlRequest;
import com.zentalix.yuanjian.family.Utils.req.RealStreamRequest;
import com.zentalix.yuanjian.family.Utils.req.SeekVodRequest;
import com.zentalix.yuanjian.family.Utils.req.SnapshotRequest;
import com.zentalix.yuanjian.family.Utils.req.StartRecordRequest;
import com.zentalix.yuanjian.family.Utils.req.StartVodPlayRequest;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the platform calls of TGClientSDK on one background thread. Keeps the session handle of the
 * login and the current stream of each play type (index ProtocolConstant.PLAYREALSTRENM,
 * PLAYVODSTRENM, PLAYCLOUDSTREAM); both are only touched on that thread.
 */
public class PersonManager {
    /**
     * Created lazily in getPersonManager, under the class lock.
     */
    private static PersonManager instance;

    // A daemon thread, so it never keeps the process alive.
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "PersonManager");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * 0 before login and again after doLogout.
     */
    private int session;
    /**
     * Indexed by play type, 0 to 2. A 0 entry means no stream of that type; the stop calls and
     * doLogout reset entries to 0.
     */
    private final int[] streams = new int[3];

    /**
     * Runs on the executor thread. Its return value goes to the request's callback.
     */
    private interface SdkCall {
        int call(TGClientSDK sdk);
    }

    private PersonManager() {}

    public static synchronized PersonManager getPersonManager() {
        if (instance == null) {
            instance = new PersonManager();
        }
        return instance;
    }

    /**
     * Shows the request's dialog, runs the call off the UI thread, then dismisses the dialog and
     * hands the call's return value to the request's callback on the UI thread.
     */
    private void execute(final BaseRequest request, final SdkCall call) {
        // Read on the caller's thread. Show and dismiss are posted to the UI thread, so execute
        // may be called from any thread.
        final Dialog dialog = request == null ? null : request.getLoadingDialog();
        if (dialog != null) {
            uiHandler.post(dialog::show);
        }
        // One thread runs the calls in submission order. A stop queued after its start therefore
        // sees the handle the start stored.
        executor.execute(() -> {
            final int result = call.call(TGClientSDK.getInstance());
            // The dialog is dismissed before the callback runs.
            uiHandler.post(() -> {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (request != null && request.getRequestCallback() != null) {
                    request.getRequestCallback().onPostExecute(result);
                }
            });
        });
    }

    // The answer arrives through the request's MsgCallBack; the return value is the session handle.
    public void doLogin(final LoginRequest r) {
        // The handle is stored before the callback gets it as its result.
        execute(r, sdk -> session = sdk.TGClient_AsyncLogin(r.getServerIP(), r.getServerPort(),
                r.getUser(), r.getPwd(), r.getNodeID(), r.getCallback(), r.getLoginType()));
    }

    public void doLogout(BaseRequest r) {
        execute(r, sdk -> {
            // Logout clears the session and every stream handle, whatever the SDK returns.
            int ret = sdk.TGClient_Logout(session);
            session = 0;
            Arrays.fill(streams, 0);
            return ret;
        });
    }

    // Answer: message 8292 through the login's MsgCallBack.
    public void doGetDeviceList(BaseRequest r) {
        execute(r, sdk -> sdk.TGClient_GetDeviceList(session));
    }

    // Latest position of every camera, all channels; answer: message 8290.
    public void doGetDeviceStatus(BaseRequest r) {
        execute(r, sdk -> sdk.TGClient_GetCamerInfo(session, 0,
                ProtocolConstant.PROTOCOL_GET_DEVICE_STATUS_REQ, ""));
    }

    public void doPlayRealStream(final RealStreamRequest r) {
        execute(r, sdk -> streams[ProtocolConstant.PLAYREALSTRENM] = sdk.TGClient_StartRealPlay(session,
                r.getIpcNid(), r.getChanleId(), r.getDecCallback(), r.getYucCallback(), r.getNofityCB(),
                r.getContext()));
    }

    public void doStartVodPlay(final StartVodPlayRequest r) {
        execute(r, sdk -> streams[ProtocolConstant.PLAYVODSTRENM] = sdk.TGClient_StartVodPlay(session,
                r.getLlIpcId(), r.getChnID(), r.getStartTime(), r.getEndTime(), r.getRecordType(),
                r.getDecCB(), r.getYuvCB(), r.getNofityCB(), r.getContext()));
    }

    public void doCloudVodFile(final CloudVodFileRequest r) {
        execute(r, sdk -> streams[ProtocolConstant.PLAYCLOUDSTREAM] = sdk.TGClient_StartCloudVodFileStream(
                session, r.getIpcId(), r.getFileId(), r.getHwnd(), r.getDecCB(), r.getYuvCB(),
                r.getNofityCB(), r.getContext()));
    }

    public void doStopRealStream(BaseRequest r) {
        execute(r, sdk -> {
            int ret = sdk.TGClient_StopRealPlay(session, streams[ProtocolConstant.PLAYREALSTRENM]);
            // Cleared even if the stop fails, so a later stop passes handle 0.
            streams[ProtocolConstant.PLAYREALSTRENM] = 0;
            return ret;
        });
    }

    public void doStopVodPlay(BaseRequest r) {
        execute(r, sdk -> {
            int ret = sdk.TGClient_StopVodPlay(session, streams[ProtocolConstant.PLAYVODSTRENM]);
            streams[ProtocolConstant.PLAYVODSTRENM] = 0;
            return ret;
        });
    }

    public void doStopCloudVod(BaseRequest r) {
        execute(r, sdk -> {
            int ret = sdk.TGClient_StopCloudVodStream(session, streams[ProtocolConstant.PLAYCLOUDSTREAM]);
            streams[ProtocolConstant.PLAYCLOUDSTREAM] = 0;
            return ret;
        });
    }

    public void doSnapshot(final SnapshotRequest r) {
        // playType must be 0 to 2 or indexing throws on the executor thread. A stopped type passes
        // handle 0.
        execute(r, sdk -> sdk.TGClient_Snapshot(session, streams[r.getPlayType()], r.getFullFileName(), 0));
    }

    // nSysOrUser 1: a recording the user asked for.
    public void doStartRecord(final StartRecordRequest r) {
        execute(r, sdk -> sdk.TGClient_StartRecord(session, streams[r.getPlayType()], r.getFullFileName(), 1));
    }

    public void doStopRecord(final StartRecordRequest r) {
        // Stops with the same nSysOrUser 1 that doStartRecord used.
        execute(r, sdk -> sdk.TGClient_StopRecord(session, streams[r.getPlayType()], 1));
    }

    public void doStartPTZControl(final PTZControlRequest r) {
        execute(r, sdk -> sdk.TGClient_StartPTZ(session, r.getNodeId(), r.getChnId(), r.getCmd()));
    }

    public void doStopPTZControl(final PTZControlRequest r) {
        execute(r, sdk -> sdk.TGClient_StopPTZ(session, r.getNodeId(), r.getChnId(), r.getCmd()));
    }

    // Seeks the recorded playback; the percent travels as nPrior (mode 0, nAfter 0).
    public void doSeekVod(final SeekVodRequest r) {
        // seekTime is passed unchanged; it is empty for a percent seek.
        execute(r, sdk -> sdk.TGClient_SeekVodStream(session, streams[ProtocolConstant.PLAYVODSTRENM],
                r.getSeekTime(), 0, r.getFilePercent(), 0));
    }

    // Node id as user, channel as nType; answer: message 130.
    public void doGetGPSPathTask(final GetGPSRequest r) {
        execute(r, sdk -> sdk.TGClient_GetGpsList(session, r.getNid(), r.getCid(), r.getStartTime(),
                r.getEndTime()));
    }
}
