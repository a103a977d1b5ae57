/*
 * Opens HistoryTraceActivity, GpsTraceActivity and TrackWebviewActivity with the extras built by
 * period. It uses VideoTabsTest's login, open and close helpers and keeps every controller in
 * opened for tearDown. The first two tests let the screens fetch bus 20001's track from the
 * platform over a period that crosses a night. The last test feeds one hand-made answer to each
 * screen's callback and checks that all three split it into the same segments and convert points
 * the same way. Private lists are read through ReflectionHelpers, and rows are read through the
 * adapters.
 */
package com.tg.app.root.activity;

import static com.tg.app.root.activity.AppHost.tip;
import static com.tg.app.root.activity.VideoTabsTest.FORMAT;
import static com.tg.app.root.activity.VideoTabsTest.open;
import static com.tg.app.root.activity.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.tg.cxzk.bm.R;
import com.tg.cxzk.bm.model.GpsXY;
import com.tg.standin.PlatformStandIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Job 6: the GPS trace and history trace screens, started with the extras they read; the track rules. */
@RunWith(RobolectricTestRunner.class)
public class TraceScreensTest {
    /**
     * Every controller a test opens, closed together by tearDown.
     */
    final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    @After
    public void tearDown() {
        VideoTabsTest.close(opened);
        PlatformStandIn.stop();
    }

    static Intent period(Class<?> screen, long node, String from, String to) {
        // The start time goes under "star_time", the key the screens read. Channel 1 and the name
        // are fixed for every screen.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("star_time", from)
                .putExtra("end_time", to).putExtra("channel_id", 1).putExtra("node_id", node).putExtra("name", "1路-001");
    }

    /** "yyyy-MM-dd " of today + days, then clock. */
    static String day(int days, String clock) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        // The first 11 characters are the date and its trailing space, so day(-2, "22:30:00")
        // gives the date two days ago followed by 22:30:00.
        return FORMAT.format(c.getTime()).substring(0, 11) + clock;
    }

    static String row(HistoryTraceActivity screen, int i) {
        // A new row is built each time, with no recycled view, and item_tv is read from it.
        View row = screen.adapter.getView(i, null, screen.listView);
        return ((TextView) row.findViewById(R.id.item_tv)).getText().toString();
    }

    // Bus 20001 drives 06:00-23:00, a point a minute: a night splits these 8 hours in two.
    static final String EVENING = day(-2, "22:30:00"), MORNING = day(-1, "06:30:00");

    @Test
    public void historyTraceSegmentsPlaybackAndSpeed() throws Exception {
        VideoTabsTest.login(opened);
        HistoryTraceActivity screen = open(opened, HistoryTraceActivity.class,
                period(HistoryTraceActivity.class, 20001, EVENING, MORNING));
        // The list turns visible once the segments are computed.
        waitFor(() -> screen.listView.getVisibility() == View.VISIBLE);
        assertEquals(2, screen.listView.getAdapter().getCount());
        // The night splits the period: the evening runs 22:30 to 22:59 and the morning from 06:00
        // to 06:30.
        assertEquals("22:30-22:59", row(screen, 0));
        assertEquals("06:00-06:30", row(screen, 1));

        // tap the morning: its line between a start and an end marker, the map on its start
        screen.listView.performItemClick(null, 1, 1);
        List<LatLng> morning = screen.segments.get(1);
        List<?> shown = ReflectionHelpers.getField(screen.baiduMap, "overlays");
        // Three overlays: a start marker, an end marker and the line between them. assertSame
        // shows the markers and the map centre use the segment's own LatLng objects, not copies.
        assertEquals(3, shown.size());
        assertSame(morning.get(0), ((Marker) shown.get(0)).getPosition());
        assertSame(morning.get(morning.size() - 1), ((Marker) shown.get(1)).getPosition());
        assertSame(morning.get(0), screen.baiduMap.getMapStatus().target);

        // speed: + shortens each step, - lengthens it
        screen.findViewById(R.id.add).performClick();
        // One + takes the delay to 90 and two - take it to 110, so each click moves it by 10 ms.
        assertEquals(90, screen.playDelayMs);
        screen.findViewById(R.id.subtract).performClick();
        screen.findViewById(R.id.subtract).performClick();
        assertEquals(110, screen.playDelayMs);

        // playback of the morning: the bus marker runs along it, then the button offers play again
        ImageView start = (ImageView) screen.findViewById(R.id.start);
        start.performClick();
        // Play swaps the icon to stop, and the end of playback swaps it back.
        assertEquals(R.drawable.stop_normal, shadowOf(start.getDrawable()).getCreatedFromResId());
        waitFor(() -> shadowOf(start.getDrawable()).getCreatedFromResId() == R.drawable.start_nomal);
        assertEquals(R.drawable.start_nomal, shadowOf(start.getDrawable()).getCreatedFromResId());
        // After playback the overlays end with the bus marker and then the trail, so the marker
        // sits second from last. Its point is one of the segment's last two.
        Object last = shown.get(shown.size() - 2); // the marker, then the trail drawn so far
        assertTrue(morning.indexOf(((Marker) last).getPosition()) >= morning.size() - 2);

        // away from the screen and back: the same segments, and play runs again
        opened.get(opened.size() - 1).pause().stop().restart().start().resume();
        start.performClick();
        waitFor(() -> shadowOf(start.getDrawable()).getCreatedFromResId() == R.drawable.start_nomal);
        assertEquals(R.drawable.start_nomal, shadowOf(start.getDrawable()).getCreatedFromResId());
        assertEquals(2, screen.listView.getAdapter().getCount());
        assertSame(morning, screen.segments.get(1));
    }

    @Test
    public void gpsTraceFetchesAndSplits() throws Exception {
        VideoTabsTest.login(opened);
        GpsTraceActivity screen = open(opened, GpsTraceActivity.class, period(GpsTraceActivity.class, 20001, EVENING, MORNING));
        // The list object is read once and then polled, so the screen must fill this same
        // instance.
        List<?> points = ReflectionHelpers.getField(screen, "pathInfos");
        waitFor(() -> points.size() > 0);
        // 30 evening points (22:30 to 22:59) plus 31 morning points (06:00 to 06:30) give 61.
        assertEquals(61, points.size());
        ((ViewGroup) screen.findViewById(R.id.webView).getParent()).getChildAt(0).performClick();
        // Each segment starts and ends at its own first and last point: 22:59 on one side of the
        // night and 06:00 on the other.
        assertEquals(Arrays.asList(EVENING, day(-1, "06:00:00")), ReflectionHelpers.getField(screen, "segmentStartTimes"));
        assertEquals(Arrays.asList(day(-2, "22:59:00"), MORNING), ReflectionHelpers.getField(screen, "segmentEndTimes"));

        // no point in the period: a tip, and start does nothing
        GpsTraceActivity empty = open(opened, GpsTraceActivity.class, period(GpsTraceActivity.class, 20001, day(-1, "02:00:00"), day(-1, "03:00:00")));
        // The tip is polled until the empty answer has been handled.
        waitFor(() -> "暂时没有历史轨迹".equals(tip()));
        assertEquals("暂时没有历史轨迹", tip());
        ((ViewGroup) empty.findViewById(R.id.webView).getParent()).getChildAt(0).performClick();
        // With no points, the click builds no segment.
        assertEquals(0, ((List<?>) ReflectionHelpers.getField(empty, "segmentXYLists")).size());
    }

    /** Gaps of 10 minutes keep a segment, 11 minutes start a new one, each keeps its last point; points WGS-84 in millionths -> BD-09. */
    @Test
    public void tenMinuteSegmentsAndConvertedPoints() throws Exception {
        // The gaps are 5, 10, 11, 4, 3 and 17 minutes. The 11- and 17-minute gaps split the points
        // into 10:00–10:15, 10:26–10:33 and 10:50 alone. The 10:30 point sits at 0,0.
        String[] times = {"10:00:00", "10:05:00", "10:15:00", "10:26:00", "10:30:00", "10:33:00", "10:50:00"};
        int[][] at = {{22550000, 114100000}, {22554000, 114104000}, {22558000, 114108000}, {22562000, 114111000},
                {0, 0}, {22566000, 114115000}, {22570000, 114119000}};
        JSONArray list = new JSONArray();
        for (int i = 0; i < times.length; i++) {
            list.put(new JSONObject().put("id", i + 1).put("latitude", at[i][0]).put("longitude", at[i][1])
                    .put("timestamp", "2024-05-06 " + times[i]));
        }
        JSONObject answer = new JSONObject().put("taskList", list);

        // the track page of the GPS tab (a point at 0,0 is no fix and left out)
        TrackWebviewActivity track = open(opened, TrackWebviewActivity.class,
                period(TrackWebviewActivity.class, 0, "2024-05-06 09:00:00", "2024-05-06 11:00:00"));
        track.callback.onGetGPSPathTask(answer);
        JSONArray segments = VideoTabsTest.traceData(track);
        assertEquals(3, segments.length());
        assertEquals("2024-05-06 10:15:00", segments.getJSONObject(0).getString("et"));
        assertEquals("2024-05-06 10:26:00", segments.getJSONObject(1).getString("st"));
        assertEquals("2024-05-06 10:33:00", segments.getJSONObject(1).getString("et"));
        assertEquals(3, segments.getJSONObject(0).getJSONArray("data").length());
        assertEquals(2, segments.getJSONObject(1).getJSONArray("data").length());
        JSONObject first = segments.getJSONObject(0).getJSONArray("data").getJSONObject(0);
        // The first point, 22.55/114.10 WGS-84, becomes 22.553560/114.111562 BD-09. On this page x
        // is longitude and y is latitude.
        assertEquals(114.111562, first.getDouble("x"), 1e-6);
        assertEquals(22.553560, first.getDouble("y"), 1e-6);

        // Node 0 and an empty period; the answer is handed straight to the callback below.
        HistoryTraceActivity history = open(opened, HistoryTraceActivity.class, period(HistoryTraceActivity.class, 0, "", ""));
        history.callback.onGetGPSPathTask(answer);
        waitFor(() -> history.listView.getVisibility() == View.VISIBLE);
        assertEquals(3, history.adapter.getCount());
        assertEquals("10:00-10:15", row(history, 0));
        assertEquals("10:26-10:33", row(history, 1));
        assertEquals("10:50-10:50", row(history, 2));
        // The history screen keeps the 10:30 point at 0,0, so its middle segment has 3 points
        // where the track page has 2.
        assertEquals(Arrays.asList(3, 3, 1), Arrays.asList(history.segments.get(0).size(), history.segments.get(1).size(),
                history.segments.get(2).size()));
        assertEquals(22.553560, history.segments.get(0).get(0).latitude, 1e-6);
        assertEquals(114.111562, history.segments.get(0).get(0).longitude, 1e-6);
        // the one-point segment plays
        history.listView.performItemClick(null, 2, 2);
        ImageView start = (ImageView) history.findViewById(R.id.start);
        start.performClick();
        waitFor(() -> shadowOf(start.getDrawable()).getCreatedFromResId() == R.drawable.start_nomal);
        assertEquals(R.drawable.start_nomal, shadowOf(start.getDrawable()).getCreatedFromResId());

        GpsTraceActivity gps = open(opened, GpsTraceActivity.class, period(GpsTraceActivity.class, 0, "", ""));
        gps.callback.onGetGPSPathTask(answer);
        List<?> points = ReflectionHelpers.getField(gps, "pathInfos");
        // All 7 points are kept, including the one at 0,0.
        waitFor(() -> points.size() == times.length);
        ((ViewGroup) gps.findViewById(R.id.webView).getParent()).getChildAt(0).performClick();
        assertEquals(Arrays.asList("2024-05-06 10:00:00", "2024-05-06 10:26:00", "2024-05-06 10:50:00"),
                ReflectionHelpers.getField(gps, "segmentStartTimes"));
        assertEquals(Arrays.asList("2024-05-06 10:15:00", "2024-05-06 10:33:00", "2024-05-06 10:50:00"),
                ReflectionHelpers.getField(gps, "segmentEndTimes"));
        List<List<?>> xyLists = ReflectionHelpers.getField(gps, "segmentXYLists");
        // Same 3, 3, 1 split as the history screen. In GpsXY, getX holds the latitude.
        assertEquals(Arrays.asList(3, 3, 1), Arrays.asList(xyLists.get(0).size(), xyLists.get(1).size(), xyLists.get(2).size()));
        GpsXY xy = (GpsXY) xyLists.get(0).get(0);
        assertEquals(22.553560, xy.getX(), 1e-6);
    }
}
