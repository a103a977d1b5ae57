/*
 * Stand-in for the native client library libNetClientSDK behind TGClientSDK: a Robolectric shadow of
 * the natives that PersonManager calls. Requests go over HTTP to the platform stand-in
 * (PlatformStandIn's video port, given at login); answers and errors come back through the login's
 * MsgCallBack as {"errCode","msgType","data"}, and so do its pushes while logged in: the session
 * replaced by a login elsewhere, the platform lost (state 0) and reached again (state 1). Streams are
 * generated here: a moving bar, 320x240 I420, 10 frames a second, through the YUV callback until stopped.
 */
package com.tg.standin;

import com.zentalix.yuanjian.family.Utils.ProtocolConstant;
import com.zentalix.yuanjian.family.Utils.TGClientSDK;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

@Implements(TGClientSDK.class)
public class ShadowTGClientSDK {
    static final int W = 320, H = 240, FPS = 10;
    private static final int NETWORK_ERROR = -233; // ReturnCode.NETWORK_ERROR
    private static final int LOGIN_OTHER_PLACE = -9; // ReturnCode.LOGIN_OTHER_PLACE: the session was replaced
    private static final ExecutorService ASYNC = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "TGClient-async");
        t.setDaemon(true);
        return t;
    });
    private static final Map<Integer, Stream> streams = new ConcurrentHashMap<>();
    private static final AtomicInteger lastStream = new AtomicInteger();
    private static volatile String base;
    private static volatile TGClientSDK.MsgCallBack callback;
    private static volatile int connectState = -1; // -1 not logged in, 0 platform lost, 1 reached

    @Implementation
    protected static void __staticInitializer__() {
        // no System.loadLibrary: there is no native library
    }

    @Implementation
    protected boolean TGClient_Init() {
        return true;
    }

    @Implementation
    protected boolean TGClient_Destroy() {
        stopAll();
        return true;
    }

    /** Session handle, or 0 with the ReturnCode sent through msgCallback. */
    @Implementation
    protected int TGClient_AsyncLogin(String ip, short port, String userName, String passWord, long requestId,
                                      TGClientSDK.MsgCallBack msgCallback, int nCallWay) {
        stopAll();
        connectState = -1;
        callback = msgCallback;
        base = "http://" + ip + ":" + (port & 0xffff) + "/";
        // The stand-in platform runs on this machine only.
        JSONObject r = ip != null && (ip.equals("localhost") || ip.startsWith("127."))
                ? call("login", "user", userName, "pwd", passWord) : error(NETWORK_ERROR);
        if (!ok(r, ProtocolConstant.PROTOCOL_LOGIN_RES)) {
            return 0;
        }
        connectState = 1;
        return r.optInt("session");
    }

    @Implementation
    protected int TGClient_Logout(int nSessionID) {
        stopAll();
        connectState = -1;
        return call("logout", "session", nSessionID).optInt("code");
    }

    @Implementation
    protected int TGClient_GetDeviceList(int nSessionID) {
        return async(8292, "devices", "session", nSessionID);
    }

    /** Device status (the only nInfoType asked): the latest position of every camera, message 8290. */
    @Implementation
    protected int TGClient_GetCamerInfo(int nSessionID, int nChannel, int nInfoType, String szParam) {
        return async(8290, "status", "session", nSessionID);
    }

    /** user: node id, nType: channel; answer: message 130. */
    @Implementation
    protected int TGClient_GetGpsList(int nSessionID, long user, int nType, String szBeginTime, String szEndTime) {
        return async(130, "gps", "session", nSessionID, "nid", user, "cid", nType, "begin", szBeginTime,
                "end", szEndTime);
    }

    @Implementation
    protected int TGClient_StartPTZ(int nSessionID, long user, int nChannel, int nPtzCmd) {
        return call("ptz", "session", nSessionID, "nid", user, "cid", nChannel, "cmd", nPtzCmd).optInt("code");
    }

    @Implementation
    protected int TGClient_StopPTZ(int nSessionID, long user, int nChannel, int nPtzCmd) {
        return call("ptz", "session", nSessionID, "nid", user, "cid", nChannel, "cmd", nPtzCmd).optInt("code");
    }

    @Implementation
    protected int TGClient_StartRealPlay(int nSessionID, long user, int nTrunkNo, TGClientSDK.DecCallBack decCallback,
                                         TGClientSDK.YuvCallBack yucCallback, TGClientSDK.TGNotify notify, int nUserDataField) {
        return start(ProtocolConstant.PROTOCOL_START_REALSTREAM_REQ, yucCallback, notify, nUserDataField,
                "session", nSessionID, "nid", user, "cid", nTrunkNo, "kind", "live");
    }

    @Implementation
    protected int TGClient_StartVodPlay(int nSessionID, long user, int nTrunkNo, String szStartTime, String szStopTime,
                                        int nStreamLabel, TGClientSDK.DecCallBack decCallback,
                                        TGClientSDK.YuvCallBack yucCallback, TGClientSDK.TGNotify notify, int nUserDataField) {
        return start(ProtocolConstant.PROTOCOL_START_VODPLAY_REQ, yucCallback, notify, nUserDataField,
                "session", nSessionID, "nid", user, "cid", nTrunkNo, "kind", "vod", "begin", szStartTime,
                "end", szStopTime);
    }

    @Implementation
    protected int TGClient_StartCloudVodFileStream(int nSessionID, long user, int nVodFileID, int nChannel,
                                                   TGClientSDK.DecCallBack decCallback, TGClientSDK.YuvCallBack yucCallback,
                                                   TGClientSDK.TGNotify notify, int nUserDataField) {
        return start(ProtocolConstant.PROTOCOL_CLOUDVODFILE_REQ, yucCallback, notify, nUserDataField,
                "session", nSessionID, "nid", user, "cid", nChannel, "kind", "cloud", "file", nVodFileID);
    }

    @Implementation
    protected int TGClient_StopRealPlay(int nSessionID, int nStreamID) {
        return stop(nStreamID);
    }

    @Implementation
    protected int TGClient_StopVodPlay(int nSessionID, int nStreamID) {
        return stop(nStreamID);
    }

    @Implementation
    protected int TGClient_StopCloudVodStream(int sessionID, int nVodStreamID) {
        return stop(nVodStreamID);
    }

    /** Seeks a recording to nPrior percent (szSeekTime unused). */
    @Implementation
    protected int TGClient_SeekVodStream(int nSessionID, int nStreamID, String szSeekTime, int nStreamPlayMode,
                                         int nPrior, int nAfter) {
        Stream s = streams.get(nStreamID);
        if (s == null) {
            return -1;
        }
        s.tenths = s.length * 10 * nPrior / 100;
        return 0;
    }

    /** Writes the stream's last frame as a 24-bit BMP; -1 without a stream or a frame. */
    @Implementation
    protected int TGClient_Snapshot(int nSessionID, int nStreamID, String szPicFileName, int nSnapShotType) {
        Stream s = streams.get(nStreamID);
        byte[] f = s == null ? null : s.last;
        if (f == null) {
            return -1;
        }
        ByteBuffer b = ByteBuffer.allocate(54 + W * H * 3).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) 'B').put((byte) 'M').putInt(b.capacity()).putInt(0).putInt(54).putInt(40).putInt(W).putInt(H)
                .putShort((short) 1).putShort((short) 24).putInt(0).putInt(W * H * 3).putInt(2835).putInt(2835)
                .putInt(0).putInt(0);
        for (int y = H - 1; y >= 0; y--) { // bottom-up rows, B G R
            for (int x = 0; x < W; x++) {
                int c = (y / 2) * (W / 2) + x / 2;
                double l = f[y * W + x] & 255, u = (f[W * H + c] & 255) - 128, v = (f[W * H * 5 / 4 + c] & 255) - 128;
                b.put(clip(l + 1.772 * u)).put(clip(l - 0.344 * u - 0.714 * v)).put(clip(l + 1.402 * v));
            }
        }
        try (OutputStream out = new FileOutputStream(szPicFileName)) {
            out.write(b.array());
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    /** Writes the raw I420 frames the stream gets from now on to szFileName, until StopRecord. */
    @Implementation
    protected int TGClient_StartRecord(int nSessionID, int nStreamLabel, String szFileName, int nSysOrUser) {
        Stream s = streams.get(nStreamLabel);
        if (s == null) {
            return -1;
        }
        synchronized (s) {
            try {
                s.closeRecord();
                s.record = new FileOutputStream(szFileName);
                return 0;
            } catch (IOException e) {
                return -1;
            }
        }
    }

    @Implementation
    protected int TGClient_StopRecord(int nSessionID, int nStreamLabel, int nSysOrUser) {
        Stream s = streams.get(nStreamLabel);
        if (s == null) {
            return -1;
        }
        synchronized (s) {
            return s.closeRecord() ? 0 : -1;
        }
    }

    // ---- helpers

    private static int start(int msgType, TGClientSDK.YuvCallBack yuv, TGClientSDK.TGNotify notify, int userData,
                             Object... params) {
        JSONObject r = call("stream", params);
        if (!ok(r, msgType)) {
            return 0;
        }
        Stream s = new Stream(lastStream.incrementAndGet(), yuv, notify, userData, r.optInt("length"));
        streams.put(s.id, s);
        s.start();
        return s.id;
    }

    private static int stop(int id) {
        Stream s = streams.remove(id);
        if (s == null) {
            return -1;
        }
        s.finish();
        return 0;
    }

    private static void stopAll() {
        for (Integer id : streams.keySet()) {
            stop(id);
        }
    }

    /** Asks on the callback thread; the answer's data goes out as msgType. */
    private static int async(final int msgType, final String path, final Object... params) {
        if (callback == null) {
            return -1;
        }
        ASYNC.execute(() -> {
            JSONObject r = call(path, params);
            if (ok(r, msgType)) {
                Object data = r.opt("data");
                try {
                    send(0, msgType, msgType == 8292 ? new JSONArray().put(new JSONObject().put("JSON", data))
                            : msgType == 8290 ? new JSONObject().put("jsonstr", data) : data);
                } catch (JSONException ignored) {
                }
            }
        });
        return 0;
    }

    /** True for code 0; otherwise sends the code as an error of msgType, a replaced session as the push 12289. */
    private static boolean ok(JSONObject r, int msgType) {
        int code = r.optInt("code", -1);
        if (code == LOGIN_OTHER_PLACE) {
            send(0, 12289, new JSONObject()); // the account logged in elsewhere
        } else if (code != 0) {
            send(code, msgType, new JSONObject());
        }
        return code == 0;
    }

    /** While logged in, a change of the connection state goes out as the reconnect push (ReturnCode.RECONNECT). */
    private static synchronized void connected(int state) {
        if (connectState != -1 && connectState != state) {
            connectState = state;
            try {
                send(-1228, ProtocolConstant.PROTOCOL_RECONNECT_RES,
                        new JSONArray().put(new JSONObject().put("ConnectStates", state)));
            } catch (JSONException ignored) {
            }
        }
    }

    private static void send(int errCode, int msgType, Object data) {
        TGClientSDK.MsgCallBack cb = callback;
        if (cb != null) {
            try {
                String msg = new JSONObject().put("errCode", errCode).put("msgType", msgType).put("data", data).toString();
                cb.onCallback(msg, msg.length());
            } catch (JSONException ignored) {
            }
        }
    }

    /** POSTs the name/value pairs to the platform; a network failure gives code NETWORK_ERROR. */
    private static JSONObject call(String path, Object... params) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < params.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(params[i]).append('=')
                        .append(URLEncoder.encode(params[i + 1] == null ? "" : String.valueOf(params[i + 1]), "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(10000);
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    answer.write(buf, 0, n);
                }
            }
            connected(1);
            return new JSONObject(answer.toString("UTF-8"));
        } catch (IOException | JSONException | RuntimeException e) {
            connected(0);
            return error(NETWORK_ERROR);
        }
    }

    private static JSONObject error(int code) {
        try {
            return new JSONObject().put("code", code);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte clip(double v) {
        return (byte) Math.max(0, Math.min(255, Math.round(v)));
    }

    /** One stream: frames on its own daemon thread; a recording (length > 0 s) also sends its times. */
    static final class Stream extends Thread {
        final int id, userData, length;
        final TGClientSDK.YuvCallBack yuv;
        final TGClientSDK.TGNotify notify;
        volatile boolean running = true;
        volatile int tenths; // play position of a recording, in 0.1 s
        volatile byte[] last;
        OutputStream record;

        Stream(int id, TGClientSDK.YuvCallBack yuv, TGClientSDK.TGNotify notify, int userData, int length) {
            super("TGClient-stream-" + id);
            setDaemon(true);
            this.id = id;
            this.yuv = yuv;
            this.notify = notify;
            this.userData = userData;
            this.length = length;
        }

        @Override
        public void run() {
            tell(ProtocolConstant.NOTIFY_FILE_TIME, length);
            for (int n = 0; running; n++) {
                byte[] f = frame(length > 0 ? tenths : n);
                last = f;
                synchronized (this) {
                    try {
                        if (record != null) {
                            record.write(f);
                        }
                    } catch (IOException e) {
                        closeRecord();
                    }
                }
                if (yuv != null) {
                    // Argument order as the app's YuvCallBack reads it: type 0 (video), width 7th, height 8th.
                    yuv.onYuvCallback(id, f, f.length, 0, 0, 0, W, H, System.currentTimeMillis(), FPS);
                }
                if (length > 0) {
                    if (tenths % 10 == 0) {
                        tell(ProtocolConstant.NOTIFY_PLAY_FILE_TIME, tenths / 10);
                    }
                    if (++tenths > length * 10) {
                        tell(ProtocolConstant.NOTIFY_PLAY_FINISHED, length);
                        break;
                    }
                }
                try {
                    Thread.sleep(1000 / FPS);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }

        private void tell(String key, int value) {
            if (notify != null && length > 0) {
                notify.onCallback(id, key, value, userData);
            }
        }

        /** Grey picture with a white bar moving across it, one step per frame. */
        private static byte[] frame(int n) {
            byte[] f = new byte[W * H * 3 / 2];
            int bar = (n * 8) % W;
            for (int y = 0; y < H; y++) {
                for (int x = 0; x < W; x++) {
                    f[y * W + x] = (byte) (x >= bar && x < bar + 24 ? 235 : 60 + y / 4);
                }
            }
            java.util.Arrays.fill(f, W * H, f.length, (byte) 128);
            return f;
        }

        synchronized boolean closeRecord() {
            if (record == null) {
                return false;
            }
            try {
                record.close();
            } catch (IOException ignored) {
            }
            record = null;
            return true;
        }

        void finish() {
            running = false;
            interrupt();
            synchronized (this) {
                closeRecord();
            }
        }
    }
}
