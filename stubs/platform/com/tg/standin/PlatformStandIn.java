/*
 * Stand-in for the servers behind the app, which cannot be had: the video platform that the native
 * library libNetClientSDK talks to (first port, 13000; a private HTTP protocol spoken by
 * ShadowTGClientSDK) and the web service that HttpUtil calls (second port; POST form in, JSON out).
 * Every answer is computed from a data file (see stubs/platform/sample-data.json) and the request.
 */
package com.tg.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class PlatformStandIn {
    private static PlatformStandIn running;

    private final JSONObject data;
    private final long loaded = System.currentTimeMillis();
    private final Map<Integer, JSONObject> sessions = new HashMap<>();
    private final Set<Integer> replaced = new HashSet<>(); // sessions ended by a later login of their account
    private int lastSession;
    private final List<HttpServer> servers = new ArrayList<>();

    /** Arguments: data file, host, video port, web port. */
    public static void main(String[] args) throws Exception {
        start(new File(args[0]), args[1], Integer.parseInt(args[2]), Integer.parseInt(args[3]));
        System.out.println("Platform stand-in: video platform on " + args[1] + ":" + args[2] + ", web service on "
                + args[1] + ":" + args[3] + " (data " + args[0] + ")");
    }

    public static synchronized void start(File data, String host, int videoPort, int webPort) throws IOException {
        stop();
        try {
            running = new PlatformStandIn(new JSONObject(new String(Files.readAllBytes(data.toPath()),
                    StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            throw new IOException("bad data file " + data, e);
        }
        running.listen(host, videoPort, true);
        running.listen(host, webPort, false);
    }

    public static synchronized void stop() {
        if (running != null) {
            for (HttpServer s : running.servers) {
                s.stop(0);
            }
            running = null;
        }
    }

    private PlatformStandIn(JSONObject data) throws JSONException {
        this.data = data;
        for (JSONObject a : list("alarms")) {
            a.put("alarmTime", format(resolve(a.getString("time"))));
            a.put("preHandleTime", a.has("preHandle") ? format(resolve(a.getString("preHandle"))) : "");
        }
        for (JSONObject s : list("sensors")) {
            s.put("time", resolve(s.getString("time")) / 1000);
        }
        for (JSONObject b : list("buses")) {
            b.getJSONObject("gps").put("start", resolve(b.getJSONObject("gps").getString("from")));
        }
    }

    private void listen(String host, int port, final boolean video) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext("/", ex -> {
            JSONObject answer;
            try {
                Map<String, String> p = params(ex);
                String path = ex.getRequestURI().getPath();
                synchronized (PlatformStandIn.this) {
                    answer = video ? video(path, p) : web(path, p);
                }
            } catch (Exception e) {
                answer = new JSONObject();
                try {
                    answer.put("result", 1).put("code", -1).put("message", "bad request: " + e);
                } catch (JSONException ignored) {
                }
            }
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        servers.add(server);
    }

    // ---- video platform: the private protocol of ShadowTGClientSDK; "code" is a ReturnCode or a
    // StreamParams status (2 offline, 3 camera off, 4 no recording).

    private JSONObject video(String path, Map<String, String> p) throws Exception {
        JSONObject r = new JSONObject().put("code", 0);
        if (path.equals("/login")) {
            JSONObject account = find("accounts", "name", p.get("user"));
            if (account == null || !account.getString("password").equals(p.get("pwd"))) {
                return r.put("code", -513); // ReturnCode.USERNAME_ERROR: wrong account or password
            }
            for (Integer earlier : new ArrayList<>(sessions.keySet())) {
                if (sessions.get(earlier) == account) {
                    sessions.remove(earlier);
                    replaced.add(earlier);
                }
            }
            sessions.put(++lastSession, account);
            return r.put("session", lastSession);
        }
        int session = Integer.parseInt(p.get("session"));
        if (replaced.contains(session)) {
            return r.put("code", -9); // ReturnCode.LOGIN_OTHER_PLACE: replaced by a login elsewhere
        }
        JSONObject account = sessions.get(session);
        if (account == null) {
            return r.put("code", -3); // ReturnCode.LOGIN_FAIL: no such session
        }
        if (path.equals("/logout")) {
            sessions.remove(session);
            return r;
        }
        if (path.equals("/devices") || path.equals("/status")) {
            JSONArray es = new JSONArray();
            for (JSONObject bus : buses(account)) {
                long node = bus.getLong("node");
                long[] fix = path.equals("/status") ? last(points(bus, 0, System.currentTimeMillis())) : null;
                JSONArray cams = new JSONArray();
                for (JSONObject cam : list(bus, "cams")) {
                    if (fix == null) {
                        cams.put(new JSONObject().put("camid", cam.getInt("channel")).put("camname", cam.getString("name"))
                                .put("online", cam.getInt("online")).put("open", cam.getInt("open")));
                    } else if (fix.length > 0) {
                        // One entry per camera: the app reads the first camera of each entry only.
                        es.put(new JSONObject().put("esid", node).put("cams", new JSONArray().put(new JSONObject()
                                .put("camid", cam.getInt("channel")).put("lat", fix[1]).put("lng", fix[2])
                                .put("utc", fix[0] / 1000))));
                    }
                }
                if (fix == null) {
                    es.put(new JSONObject().put("esid", node).put("esname", bus.getString("name")).put("cams", cams));
                }
            }
            return r.put("data", new JSONObject().put("es", es));
        }
        JSONObject bus = null;
        JSONObject cam = null;
        for (JSONObject b : buses(account)) {
            if (b.getLong("node") == Long.parseLong(p.get("nid"))) {
                bus = b;
                cam = find(list(b, "cams"), "channel", p.get("cid"));
            }
        }
        if (cam == null) {
            return r.put("code", -7); // ReturnCode.ES_NOT_EXIST
        }
        if (path.equals("/gps")) {
            JSONArray tasks = new JSONArray();
            long from = parse(p.get("begin"), 0);
            long to = Math.min(parse(p.get("end"), Long.MAX_VALUE), System.currentTimeMillis());
            for (long[] pt : points(bus, from, to)) {
                tasks.put(new JSONObject().put("id", tasks.length() + 1).put("latitude", pt[1])
                        .put("longitude", pt[2]).put("timestamp", format(pt[0])));
            }
            return r.put("data", new JSONObject().put("taskList", tasks));
        }
        String kind = p.get("kind");
        if (cam.getInt("online") == 0) {
            return r.put("code", 2);
        }
        if (path.equals("/ptz") || "live".equals(kind)) {
            if (cam.getInt("open") == 0) {
                return r.put("code", 3);
            }
            if (path.equals("/ptz")) {
                int cmd = Integer.parseInt(p.get("cmd"));
                return r.put("code", cmd >= 0x15 && cmd <= 0x1D ? 0 : -1); // TGClientSDK.PTZcmd codes
            }
            return r.put("length", 0);
        }
        if ("vod".equals(kind)) {
            // The camera records all the time: a recording covers the asked period up to now.
            long from = parse(p.get("begin"), -1);
            long to = Math.min(parse(p.get("end"), -1), System.currentTimeMillis());
            return from < 0 || to <= from ? r.put("code", 4) : r.put("length", (to - from) / 1000);
        }
        return r.put("code", 4); // cloud files: the data holds none
    }

    // ---- web service (BRIEF contract)

    private JSONObject web(String path, Map<String, String> p) throws Exception {
        JSONObject r = new JSONObject().put("result", 0);
        if (path.equals("/login")) {
            JSONObject a = find("accounts", "name", p.get("account"));
            if (a == null || !a.getString("password").equals(p.get("password"))) {
                return r.put("result", 1).put("message", "用户名或密码错误");
            }
            return r.put("msg", new JSONObject().put("accountinfo",
                    new JSONObject().put("id", a.getInt("id")).put("account", a.getString("name"))));
        }
        if (path.equals("/sensor/status")) { // type 1 (all sensors), the only one the app asks
            JSONArray sensors = new JSONArray();
            for (JSONObject s : list("sensors")) {
                if (String.valueOf(s.getLong("node")).equals(p.get("nodeId"))) {
                    JSONObject o = new JSONObject(s.toString());
                    o.remove("node");
                    sensors.put(o);
                }
            }
            return r.put("msg", new JSONArray().put(new JSONObject().put("sensorStatus",
                    new JSONObject().put("sensors", sensors))));
        }
        if (path.equals("/organize")) {
            JSONObject bus = find("buses", "deviceId", p.get("deviceId"));
            JSONObject org = bus == null ? null : find("organisations", "id", bus.optString("org"));
            return org == null ? r.put("result", 1).put("message", "设备不存在") : r.put("data", org);
        }
        JSONObject user = find("accounts", "id", p.get("userId"));
        if (user == null) {
            return r.put("result", 1).put("message", "用户不存在");
        }
        List<JSONObject> alarms = new ArrayList<>();
        for (JSONObject a : list("alarms")) {
            if (find(user.getJSONArray("buses"), a.getLong("node"))) {
                alarms.add(a);
            }
        }
        if (path.equals("/alarm/list")) {
            int status = Integer.parseInt(p.get("alarmType"));
            String from = p.get("startTime");
            String to = p.get("endTime");
            List<JSONObject> hits = new ArrayList<>();
            for (JSONObject a : alarms) {
                String t = a.getString("alarmTime"); // same format: text order is time order
                if ((status == -1 || a.getInt("status") == status) && (from == null || from.isEmpty()
                        || t.compareTo(from) >= 0) && (to == null || to.isEmpty() || t.compareTo(to) <= 0)) {
                    hits.add(a);
                }
            }
            hits.sort((x, y) -> y.optString("alarmTime").compareTo(x.optString("alarmTime")));
            int total = hits.size();
            int page = Integer.parseInt(p.get("startIndex"));
            int limit = Integer.parseInt(p.get("limit"));
            if (page > 0 && limit > 0) {
                hits = hits.subList(Math.min(hits.size(), (page - 1) * limit), Math.min(hits.size(), page * limit));
            }
            JSONArray records = new JSONArray();
            for (JSONObject a : hits) {
                JSONObject bus = find("buses", "node", a.getString("node"));
                JSONObject handler = find("accounts", "id", a.optString("handler"));
                records.put(new JSONObject().put("id", a.getInt("id")).put("deviceId", bus.getInt("deviceId"))
                        .put("deviceNodeid", a.getLong("node") + "_" + a.getInt("channel"))
                        .put("deviceName", bus.getString("name")).put("handlePersonId", a.optInt("handler"))
                        .put("handlePersonName", handler == null ? "" : handler.getString("name"))
                        .put("preHandleTime", a.getString("preHandleTime")).put("remark", a.optString("remark"))
                        .put("alarmStatus", a.getInt("status")).put("alarmType", a.getInt("type"))
                        .put("alarmContext", a.getString("context")).put("alarmTime", a.getString("alarmTime")));
            }
            return r.put("message", "").put("msg", new JSONObject().put("total", total).put("recordList", records));
        }
        boolean pre = path.equals("/alarm/prehandle");
        if (!pre && !path.equals("/alarm/handle")) {
            return r.put("result", 1).put("message", "no such call " + path);
        }
        JSONObject alarm = find(alarms, "id", p.get("alarmId"));
        if (alarm == null) {
            return r.put("result", 1).put("message", "报警不存在");
        }
        // Handled is final; a pre-handled alarm may still be handled, not pre-handled again.
        if (alarm.getInt("status") == 1 || (pre && alarm.getInt("status") == 2)) {
            return r.put("result", 957).put("message", "报警已处理，请勿重复处理");
        }
        if (pre) {
            alarm.put("preHandleTime", p.get("preHandleTime"));
        }
        alarm.put("status", pre ? 2 : 1).put("handler", user.getInt("id")).put("remark", p.getOrDefault("content", ""));
        return r.put("message", "");
    }

    // ---- data

    /** GPS points {time ms, lat, lng in millionths} of a bus in [from, to], oldest first. */
    private List<long[]> points(JSONObject bus, long from, long to) throws JSONException {
        JSONObject g = bus.getJSONObject("gps");
        JSONArray route = g.getJSONArray("route");
        JSONArray hours = g.getJSONArray("hours");
        long start = g.getLong("start");
        long step = g.getLong("step") * 1000;
        int n = route.length();
        int cycle = Math.max(1, 2 * n - 2);
        List<long[]> out = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        for (long i = Math.max(0, (from - start + step - 1) / step); start + i * step <= to; i++) {
            c.setTimeInMillis(start + i * step);
            int h = c.get(Calendar.HOUR_OF_DAY);
            if (h >= hours.getInt(0) && h < hours.getInt(1)) {
                int k = (int) (i % cycle);
                JSONArray pt = route.getJSONArray(k < n ? k : cycle - k);
                out.add(new long[]{start + i * step, Math.round(pt.getDouble(0) * 1e6), Math.round(pt.getDouble(1) * 1e6)});
            }
        }
        return out;
    }

    private static long[] last(List<long[]> points) {
        return points.isEmpty() ? new long[0] : points.get(points.size() - 1);
    }

    /**
     * "<day offset> HH:mm:ss" to ms. Today's clock times are squeezed into the part of today already
     * past when the data loaded, so that "today" data is never in the future.
     */
    private long resolve(String rel) {
        String[] part = rel.trim().split("\\s+");
        String[] hms = part[1].split(":");
        long clock = (Integer.parseInt(hms[0]) * 3600L + Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2])) * 1000;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(loaded);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        int days = Integer.parseInt(part[0]);
        if (days == 0) {
            return c.getTimeInMillis() + clock * (loaded - c.getTimeInMillis()) / 86400000L;
        }
        c.add(Calendar.DATE, days);
        return c.getTimeInMillis() + clock;
    }

    private static String format(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(ms);
    }

    private static long parse(String text, long empty) throws ParseException {
        return text == null || text.isEmpty() ? empty
                : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(text).getTime();
    }

    private List<JSONObject> buses(JSONObject account) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject b : list("buses")) {
            if (find(account.getJSONArray("buses"), b.getLong("node"))) {
                out.add(b);
            }
        }
        return out;
    }

    private List<JSONObject> list(String key) throws JSONException {
        return list(data, key);
    }

    private static List<JSONObject> list(JSONObject o, String key) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = o.getJSONArray(key);
        for (int i = 0; i < a.length(); i++) {
            out.add(a.getJSONObject(i));
        }
        return out;
    }

    private JSONObject find(String key, String field, String value) throws JSONException {
        return find(list(key), field, value);
    }

    private static JSONObject find(List<JSONObject> items, String field, String value) {
        for (JSONObject o : items) {
            if (o.has(field) && o.optString(field).equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static boolean find(JSONArray ids, long id) throws JSONException {
        for (int i = 0; i < ids.length(); i++) {
            if (ids.getLong(i) == id) {
                return true;
            }
        }
        return false;
    }

    /** Parameters of a form body, UTF-8. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        Map<String, String> p = new HashMap<>();
        for (String pair : body.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return p;
    }
}
