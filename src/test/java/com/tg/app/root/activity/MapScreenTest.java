/*
 * Drives the map screen under Robolectric, with PlatformStandIn serving map-data.json. Each test
 * logs in through AppHost.loginIntent and builds MainActivity. It then reads the map back by
 * reflection: the BaiduMap's private overlay list and each Marker's icon list. Bus markers are
 * picked out by the node_id long in their extra bundle, and the one marker without extras is taken
 * as the user's own location. The first test walks location, marker tap, search, traffic, alarms
 * and exit in one sequence, so each step starts from the state the previous step left. The second
 * test calls the activity's device-status callback directly and checks which fixes move a bus
 * marker.
 */
package com.tg.app.root.activity;

import static com.tg.app.root.activity.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.tg.cxzk.bm.R;
import com.tg.cxzk.bm.utils.HttpUtil;
import com.tg.standin.PlatformStandIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Job 3, the map: map-data.json has bus 20001 (2 cameras) at the WGS-84 reference point, 20002 alarmed today. */
@RunWith(RobolectricTestRunner.class)
public class MapScreenTest {
    /**
     * Stays null in a test that never calls openMap, which is why tearDown checks it before
     * pausing.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        PlatformStandIn.start(new File("src/test/resources/map-data.json"), "127.0.0.1", 13000, AppHost.WEB_PORT);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause(); // stops the refresh timers
        }
        PlatformStandIn.stop();
    }

    /** Logs in as demo on the login screen and opens the map it starts, refreshing every refreshMs. */
    private MainActivity openMap(int refreshMs) throws Exception {
        Intent toMap = AppHost.loginIntent();
        controller = Robolectric.buildActivity(MainActivity.class, toMap);
        // The interval is written after create but before start and resume, so the lifecycle steps
        // from start on read the test's value rather than the one create left.
        MainActivity map = controller.create().get();
        map.refreshIntervalMs = refreshMs;
        controller.start().postCreate(null).resume().visible();
        return map;
    }

    /**
     * Looks only at fields declared on the object's own runtime class, not its superclasses, and
     * ignores access modifiers. Any reflective failure becomes an AssertionError, so a renamed
     * field fails the test at the point where it is read.
     */
    static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Keeps overlays in list order and drops anything that is not a Marker, such as lines or
     * circles. An empty overlay list gives an empty result.
     */
    static List<Marker> markers(BaiduMap map) {
        List<Marker> out = new ArrayList<>();
        for (Object o : (List<?>) field(map, "overlays")) {
            if (o instanceof Marker) {
                out.add((Marker) o);
            }
        }
        return out;
    }

    /**
     * Returns the first marker whose extras hold this node_id, or null while none exists yet.
     * Markers without extras are skipped, which is what keeps the location marker out of the
     * search.
     */
    static Marker bus(MainActivity map, long node) {
        for (Marker m : markers(map.baiduMap)) {
            if (m.getExtraInfo() != null && m.getExtraInfo().getLong("node_id") == node) {
                return m;
            }
        }
        return null;
    }

    /**
     * A missing marker counts as 0 frames, so waitFor conditions can poll before the marker has
     * been drawn. A blinking alarmed bus has 2 frames and a quiet one has 1.
     */
    static int frames(Marker m) {
        return m == null ? 0 : ((List<?>) field(m, "icons")).size();
    }

    static boolean near(double lat, double lng, LatLng p) {
        // The tolerance is 2e-5 degrees on each axis, about two metres of latitude. A null
        // position never counts as near.
        return p != null && Math.abs(p.latitude - lat) < 2e-5 && Math.abs(p.longitude - lng) < 2e-5;
    }

    /**
     * Relies on every bus marker carrying extras; the first marker without any is returned.
     */
    static Marker myLocation(MainActivity map) {
        for (Marker m : markers(map.baiduMap)) {
            if (m.getExtraInfo() == null) {
                return m;
            }
        }
        return null;
    }

    /** Centres the map on the marker (the user pans there) and taps it. */
    static void tap(MainActivity map, Marker m) {
        View view = map.findViewById(R.id.bmapView);
        // Centring the map on the marker lets the touch land at the view's centre, so the marker
        // never has to be projected to screen coordinates.
        map.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(m.getPosition()));
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // DOWN and UP share one timestamp so they read as a tap. The y is 3 pixels above
            // centre, so the touch falls just above the marker's position.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, view.getWidth() / 2f, view.getHeight() / 2f - 3, 0));
        }
        // Runs whatever the tap posted to the main thread before the caller checks the list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void assertVideo(MainActivity map, long node, int channel, String name) {
        // Each call consumes one started intent. The 0 defaults make a missing extra fail unless 0
        // is the expected value.
        Intent it = shadowOf(map).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), it.getComponent().getClassName());
        assertEquals(node, it.getLongExtra("node_id", 0));
        assertEquals(channel, it.getIntExtra("channel_id", 0));
        assertEquals(name, it.getStringExtra("name"));
    }

    @Test
    public void mapShowsBusesAndLeadsToVideoAlarmsAndLogout() throws Exception {
        // Permission, an enabled GPS provider and a last known fix are all set before the map
        // opens, so the location marker can appear on the first refresh.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.915);
        here.setLongitude(116.504);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // A 2 s refresh keeps the wait short for the moved location marker later in the test.
        MainActivity map = openMap(2000);

        // buses at BD-09 of their WGS-84 fixes (reference: coordtransform's 39.915,116.404 -> 39.922700,116.416627);
        // 20002 has an unhandled alarm today and blinks (two frames), 20001 does not
        waitFor(() -> frames(bus(map, 20002)) == 2 && myLocation(map) != null);
        // The position string is the failure message, so a miss prints where the marker actually
        // is.
        assertTrue(bus(map, 20001).getPosition().toString(), near(39.922700, 116.416627, bus(map, 20001).getPosition()));
        assertEquals(1, frames(bus(map, 20001)));
        // The expected point comes from the activity's own convertGPSToBaidu, so this checks where
        // the marker is placed, not the conversion formula.
        LatLng me = map.convertGPSToBaidu(new LatLng(39.915, 116.504));
        assertTrue(near(me.latitude, me.longitude, myLocation(map).getPosition()));

        // locate: the button waits 3 s, the new fix shows at the next refresh
        View locate = map.findViewById(R.id.ib_location);
        locate.performClick();
        // The button is disabled as soon as it is clicked; idling the main looper for 3 s below is
        // what enables it again.
        assertFalse(locate.isEnabled());
        TextView tip = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_text);
        assertEquals(map.getString(R.string.locating), tip.getText().toString());
        here.setLatitude(39.815);
        // The fix moves south to 39.815, so a marker latitude below 39.9 shows the new fix has
        // reached the map.
        shadowOf(lm).simulateLocation(here);
        waitFor(() -> myLocation(map).getPosition().latitude < 39.9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(locate.isEnabled());

        // tap bus 20001 -> its two cameras -> the second one's video
        tap(map, bus(map, 20001));
        assertEquals(View.VISIBLE, map.clusterListView.getVisibility());
        // Bus 20001 has two cameras, so the list has two rows. Item 1 is the second camera,
        // channel 2.
        assertEquals(2, map.clusterListView.getAdapter().getCount());
        shadowOf(map.clusterListView).performItemClick(1);
        assertVideo(map, 20001, 2, "1路-001 车厢");
        assertEquals(View.GONE, map.clusterListView.getVisibility());

        // search: every camera, then those whose name holds the text
        map.searchEditText.performClick();
        assertEquals(View.VISIBLE, map.searchListView.getVisibility());
        // The search list holds 3 cameras before any text is typed; typing the search text leaves
        // 2.
        assertEquals(3, map.searchListView.getAdapter().getCount());
        map.searchEditText.setText("前门");
        // Runs any work the text change posted before the adapter count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, map.searchListView.getAdapter().getCount());
        shadowOf(map.searchListView).performItemClick(1);
        assertVideo(map, 20002, 1, "2路-015 前门");

        // traffic layer follows its check box
        View traffic = map.findViewById(R.id.cb_live_traffic);
        // The map's private trafficEnabled field starts true, and each click on the check box
        // flips it.
        assertEquals(true, field(map.baiduMap, "trafficEnabled"));
        traffic.performClick();
        assertEquals(false, field(map.baiduMap, "trafficEnabled"));
        traffic.performClick();
        assertEquals(true, field(map.baiduMap, "trafficEnabled"));

        map.findViewById(R.id.btn_alarm).performClick();
        // getNextStartedActivity consumes the alarm screen's intent.
        assertEquals(AlarmListActivity1.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());

        // exit: back to the login screen, the platform session closed
        map.findViewById(R.id.btn_exit).performClick();
        assertTrue(map.isFinishing());
        // The exit click returns before the platform necessarily sees the logout, so the session
        // check is polled until it answers -3.
        waitFor(() -> platformCode("devices", "session=1") == -3);
        assertEquals(-3, platformCode("devices", "session=1")); // ReturnCode.LOGIN_FAIL: no such session
    }

    /** The code the platform stand-in answers to a call (its video port). */
    static int platformCode(String path, String body) {
        try {
            // Writing a body switches HttpURLConnection to POST. The reply's "code" integer is
            // returned, and any I/O or JSON error becomes an AssertionError.
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:13000/" + path).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getInt("code");
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A device status as the platform sends it: bus 20001's fix for both its cameras, after two entries without cameras. */
    static void status(MainActivity map, double lat, double lng, long utc) throws Exception {
        // Two 20002 entries come first: one with no cams key and one with an empty cams array.
        // After them comes one 20001 entry per camera. Coordinates go out as rounded millionths of
        // a degree, so 39.925 becomes 39925000, and utc is in seconds.
        JSONArray es = new JSONArray().put(new JSONObject().put("esid", 20002L))
                .put(new JSONObject().put("esid", 20002L).put("cams", new JSONArray()));
        for (int cam = 1; cam <= 2; cam++) {
            es.put(new JSONObject().put("esid", 20001L).put("cams", new JSONArray().put(new JSONObject().put("camid", cam)
                    .put("lat", Math.round(lat * 1e6)).put("lng", Math.round(lng * 1e6)).put("utc", utc))));
        }
        map.mainCallback.onGetDeviceStatus(new JSONObject().put("es", es));
        // Six seconds covers the 5 s slide with a second to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // the 5 s move
    }

    @Test
    public void busMarkerFollowsOnlyNewerFixes() throws Exception {
        // With a minute between refreshes, no scheduled refresh moves the marker during the test;
        // only the statuses fed in below do.
        MainActivity map = openMap(60 * 1000); // the app's own refresh interval
        waitFor(() -> bus(map, 20001) != null && map.projection != null); // from the first device status on
        assertTrue(near(39.922700, 116.416627, bus(map, 20001).getPosition()));
        // Ten minutes ahead of now in seconds, so this fix is newer than anything the data file
        // gave.
        long utc = System.currentTimeMillis() / 1000 + 600;
        status(map, 39.925, 116.404, utc); // newer: slides there
        LatLng moved = map.convertGPSToBaidu(new LatLng(39.925, 116.404));
        assertTrue(near(moved.latitude, moved.longitude, bus(map, 20001).getPosition()));
        // Coordinates 0,0 with a later time must not move the marker.
        status(map, 0, 0, utc + 60); // no fix: stays
        assertTrue(near(moved.latitude, moved.longitude, bus(map, 20001).getPosition()));
        // A real fix stamped before the one already shown must be ignored.
        status(map, 39.935, 116.404, utc - 60); // older: stays
        assertTrue(near(moved.latitude, moved.longitude, bus(map, 20001).getPosition()));

        // the alarm poll with the web service out of reach: its failure is shown and the poll thread goes on
        HttpUtil.setWSAdress("127.0.0.1:1");
        Thread poll = new Thread(map::alarmNotifyQuery);
        poll.start();
        // join gives the query at most 5 s. The address is restored before any assertion, so a
        // failure here does not leave HttpUtil pointing at port 1.
        poll.join(5000);
        HttpUtil.setWSAdress("127.0.0.1:" + AppHost.WEB_PORT);
        assertFalse(poll.isAlive());
        // Lets the failure tip posted to the main thread appear before AppHost.tip reads it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppHost.tip(), AppHost.tip().contains("ConnectException"));
    }
}
