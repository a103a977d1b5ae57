/*
 * Each public method names an endpoint path and its form fields, then hands them to post, which
 * encodes them, sends them and reads the whole answer as text. The server address is one static
 * value shared by all calls, so setWSAdress redirects every later request. Callers parse the
 * returned JSON themselves and must check "result", because failures come back as text, not as
 * exceptions.
 */
package com.tg.cxzk.bm.utils;

import android.content.Context;

import com.zentalix.yuanjian.family.Utils.req.AlarmNotifyRequest;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Blocking client of the web service (call it off the UI thread): each call POSTs a form to
 * "http://" + address + path and returns the JSON text of the answer; never null, a network
 * failure gives {"result":-1,"message":reason}.
 */
public class HttpUtil {
    private static String wsAddress = Constants.WSIP;

    public static void setWSAdress(String address) {
        wsAddress = address;
    }

    public static String getWSAddress() {
        return wsAddress;
    }

    public static String login(Context context, String user, String pwd) {
        return post("/login", "account", user, "password", pwd);
    }

    public static String getAlarmListByTime(AlarmNotifyRequest request) {
        return post("/alarm/list", "userId", request.getUserId(), "alarmType", request.getAlarmType(),
                "startTime", request.getStartTime(), "endTime", request.getEndTime(),
                "startIndex", request.getStartIndex(), "limit", request.getLimit());
    }

    public static String getSensorStatusByNodeId(String nodeId, int type) {
        return post("/sensor/status", "nodeId", nodeId, "type", type);
    }

    public static String getOrganizeInfo(int deviceId) {
        return post("/organize", "deviceId", deviceId);
    }

    public static String handleAlarm(String alarmId, int userId, String content) {
        return post("/alarm/handle", "alarmId", alarmId, "userId", userId, "content", content);
    }

    public static String preHandleAlarm(String alarmId, int userId, String content, String preHandleTime) {
        return post("/alarm/prehandle", "alarmId", alarmId, "userId", userId, "content", content,
                "preHandleTime", preHandleTime);
    }

    /**
     * Sends the name/value pairs as an UTF-8 form; a null value is sent empty.
     */
    private static String post(String path, Object... pairs) {
        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder();
            // pairs alternates name and value; for example ("a", 1, "b", null) becomes a=1&b=.
            // Only values are URL-encoded, and an odd count throws, which the catch turns into an
            // error answer.
            for (int i = 0; i < pairs.length; i += 2) {
                if (i > 0) {
                    body.append('&');
                }
                String value = pairs[i + 1] == null ? "" : String.valueOf(pairs[i + 1]);
                body.append(pairs[i]).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
            conn = (HttpURLConnection) new URL("http://" + wsAddress + path).openConnection();
            // Connecting times out after 10 s and each read after 20 s; a timeout is an
            // IOException and yields the error JSON.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // HttpURLConnection throws here for HTTP error statuses, so a 4xx or 5xx answer also
            // becomes the error JSON instead of the server's body.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                answer.write(buffer, 0, n);
            }
            in.close();
            return answer.toString("UTF-8");
        } catch (IOException | RuntimeException e) {
            // quote escapes e.toString(), which holds the exception class and message, so the
            // answer stays valid JSON.
            return "{\"result\":-1,\"message\":" + JSONObject.quote(e.toString()) + "}";
        } finally {
            // Runs on success and failure alike; conn is still null only if building the body or
            // URL failed.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
