/*
 * Robolectric tests that drive the function tabs of the video screen (sensors, GPS path, recorded
 * playback) and the date-time pickers those tabs and the alarm query share. Each activity is
 * opened through open, which records its controller in opened, so that tearDown can destroy the
 * controllers newest first and then call PlatformStandIn.stop(). The first test logs in, plays
 * live video of node 20003 channel 2, watches the sensor list being polled, follows the GPS tab to
 * the track page and reads the segments passed to it, then plays an hour of recording, seeks,
 * takes a snapshot and returns to live. The second test uses pick to check the tips for future
 * times, reversed periods, the one-day GPS limit and the alarm query's history limit.
 */
package com.tg.app.root.activity;

import static com.tg.app.root.activity.AppHost.tip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tg.cxzk.bm.R;
import com.tg.cxzk.bm.utils.IPCListUtils;
import com.tg.standin.PlatformStandIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** Job 4, second half: the tabs of the video screen (sensors, GPS path -> track page, recorded playback). */
@RunWith(RobolectricTestRunner.class)
public class VideoTabsTest {
    /**
     * Same pattern as the text the period buttons show and the "star_time" extra carry, so a
     * picked Date can be compared with them as text.
     */
    static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Controllers in the order their activities were opened; login relies on the map being at
     * index 0, so it must be called while this list is still empty.
     */
    final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    @After
    public void tearDown() {
        close(opened);
        PlatformStandIn.stop();
    }

    static void close(List<ActivityController<?>> opened) {
        // Walks backward so screens opened later are destroyed before the ones beneath them, and
        // skips any already destroyed so none is destroyed twice.
        for (int i = opened.size() - 1; i >= 0; i--) {
            ActivityController<?> c = opened.get(i);
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
    }

    static <T extends Activity> T open(List<ActivityController<?>> opened, Class<T> type, Intent intent) {
        // Robolectric's setup() runs create, start, postCreate, resume and visible, so the
        // returned activity is already resumed.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** The login screen's login as demo, then the map until it holds the camera list (the map pauses). */
    static void login(List<ActivityController<?>> opened) throws Exception {
        // Precondition: opened is empty, so the map opened here becomes index 0, which is the
        // controller paused at the end.
        Intent toMap = AppHost.loginIntent();
        IPCListUtils.parseLoginJson(new JSONObject());
        open(opened, MainActivity.class, toMap);
        // The camera lookup for node 20003 channel 2 is what the later tests open; waiting for it
        // means the map has loaded the camera list.
        AppHost.waitFor(() -> IPCListUtils.getCameraInfoById(20003, 2) != null);
        opened.get(0).pause();
    }

    /** Ends the sensor polling: under Robolectric its one-minute SystemClock.sleep returns at once. */
    static void quietSensors(PlayVideoActivity screen) {
        ((SensorFragment) screen.functionFragment.getChildFragment(0)).sensorStatusTask.close();
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Taps button, sets the picker's wheels to time and confirms; the tip shown, or null. */
    static String pick(View button, Date time) {
        // Clears earlier toasts, so tip() reports only what this pick caused and gives null when
        // the pick is accepted silently.
        ShadowToast.reset();
        button.performClick();
        // The click is expected to open the time dialog; the latest dialog is taken to be that
        // one.
        Dialog d = ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.setTime(time);
        // The wheel ids and the Calendar fields are paired by index: year, month, day, hour,
        // minute, second.
        int[] wheels = {R.id.wv_year, R.id.wv_month, R.id.wv_day, R.id.wv_hour, R.id.wv_minute, R.id.wv_secend};
        int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE,
                Calendar.SECOND};
        for (int i = 0; i < wheels.length; i++) {
            NumberPicker wheel = (NumberPicker) d.findViewById(wheels[i]);
            if (i == 2) {
                wheel.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH)); // as turning the month wheel does
            }
            // Calendar.MONTH counts from 0, so the month wheel gets one more: a March date gives 2
            // + 1 = 3.
            wheel.setValue(c.get(fields[i]) + (i == 1 ? 1 : 0));
        }
        d.findViewById(R.id.btn_dialog_set_time_confirm).performClick();
        return tip();
    }

    static Date ago(double hours) {
        // Now is cut to whole seconds because the picker only sets seconds; the picked time then
        // equals the Date exactly and FORMAT of it matches the button text. A negative argument
        // lies in the future: ago(-1) is one hour ahead, ago(1.5) is now minus 5,400,000 ms.
        return new Date(System.currentTimeMillis() / 1000 * 1000 - (long) (hours * 3600000));
    }

    /** The segments the page got through WebSoul.setTraceData. */
    static JSONArray traceData(TrackWebviewActivity track) throws Exception {
        // Waits until the page has evaluated any script, then requires that this script be a
        // WebSoul.setTraceData call.
        AppHost.waitFor(() -> shadowOf(track.webView).getLastEvaluatedJavascript() != null);
        String js = shadowOf(track.webView).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("javascript:WebSoul.setTraceData(") && js.endsWith(");"));
        // The text between the call's first '(' and the closing ");" is a JSON string literal;
        // JSONTokener decodes it to a String, which is then parsed as the array, so the page gets
        // the segments as quoted JSON text.
        String literal = js.substring(js.indexOf('(') + 1, js.length() - 2);
        return new JSONArray((String) new JSONTokener(literal).nextValue());
    }

    @Test
    public void sensorsGpsPathAndRecordedPlayback() throws Exception {
        // Loads the camera list first; the second test opens the screen without doing this.
        login(opened);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class)
                .putExtra("node_id", 20003L).putExtra("channel_id", 2).putExtra("name", "3路-008 车厢");
        PlayVideoActivity screen = open(opened, PlayVideoActivity.class, intent);
        PlayerFragment player = screen.playerFragment;
        screen.onWindowFocusChanged(true);
        AppHost.waitFor(() -> player.getPlayStatus() == PlayerFragment.PLAYSTATUS_PLAYING);
        assertEquals(PlayerFragment.PLAYSTATUS_PLAYING, player.getPlayStatus());

        // sensors of the bus, from the web service, polled again and again
        SensorFragment sensors = (SensorFragment) screen.functionFragment.getChildFragment(0);
        // The adapter is filled from the polled answer; four rows are expected for this bus.
        AppHost.waitFor(() -> sensors.adapter.getCount() == 4);
        View row = sensors.adapter.getView(0, null, null);
        assertEquals("名称：颗粒物", ((TextView) row.findViewById(R.id.list_item_tv_sensor_name)).getText().toString());
        assertEquals("状态： 86", ((TextView) row.findViewById(R.id.list_item_tv_sensor_status)).getText().toString());
        // Each poll replaces the list object, so a new reference shows that a second poll has
        // arrived, and its size shows the answer is still complete.
        List<?> first = sensors.sensors;
        AppHost.waitFor(() -> sensors.sensors != first);
        assertTrue(sensors.sensors != first && sensors.sensors.size() == 4);
        // Stops the polling before the other tabs are used.
        quietSensors(screen);

        // GPS path of the last hour -> the track page gets one segment of converted points
        screen.findViewById(R.id.tv_function_gps_path).performClick();
        // The child fragments are indexed 0 sensors, 1 GPS path, 2 record, as the casts in this
        // test assume.
        GPSPathFragment path = (GPSPathFragment) screen.functionFragment.getChildFragment(1);
        // The chosen tab's underline shows and the sensor tab's is hidden but keeps its space
        // (INVISIBLE, not GONE).
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_function_gps_path_line).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.iv_function_sensor_line).getVisibility());
        path.getView().findViewById(R.id.tv_play).performClick();
        // Under Robolectric the click only records the started intent; the test then opens the
        // track page from it itself.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(TrackWebviewActivity.class.getName(), next.getComponent().getClassName());
        // "star_time" is the key as the app spells it; its value is the text of the GPS tab's
        // start button.
        assertEquals(path.startTimeText, next.getStringExtra("star_time"));
        TrackWebviewActivity track = open(opened, TrackWebviewActivity.class, next);
        assertEquals("file:///android_asset/www/track.html", shadowOf(track.webView).getLastLoadedUrl());
        JSONArray segments = traceData(track);
        assertEquals(1, segments.length());
        JSONObject segment = segments.getJSONObject(0);
        // Both times use the same fixed-width format, so text order is time order: the segment
        // starts no earlier than the picked start.
        assertTrue(segment.getString("st").compareTo(path.startTimeText) >= 0);
        JSONArray points = segment.getJSONArray("data");
        assertTrue(points.length() >= 39);
        boolean vertex = false; // the route's first point, WGS-84 (22.55, 114.1), on the map: BD-09
        for (int i = 0; i < points.length(); i++) {
            JSONObject p = points.getJSONObject(i);
            // x holds the longitude and y the latitude; the route's vertex must appear in at least
            // one point, within 1e-5 degrees.
            vertex |= Math.abs(p.getDouble("x") - 114.111562) < 1e-5 && Math.abs(p.getDouble("y") - 22.553560) < 1e-5;
        }
        assertTrue(points.toString(), vertex);
        ((TrackWebviewActivity.JavascriptBridge) shadowOf(track.webView).getJavascriptInterface("Android")).finish();
        assertTrue(track.isFinishing()); // the page's back: Android.finish()
        // Removes the track page from opened and destroys it here, so close never touches it and
        // the video screen is last in the list again.
        opened.remove(opened.size() - 1).pause().stop().destroy();

        // recorded playback of the last hour: progress bar, seek to the middle, back to live
        screen.findViewById(R.id.tv_function_record).performClick();
        RecordFragment record = (RecordFragment) screen.functionFragment.getChildFragment(2);
        TextView recordPlay = (TextView) record.getView().findViewById(R.id.tv_play);
        recordPlay.performClick();
        assertEquals(str(R.string.switch_to_record), tip());
        SeekBar bar = player.sb_menu_progress;
        // One hour of recording gives a bar maximum of 3600 seconds, and the end label shows that
        // as 01:00:00.
        AppHost.waitFor(() -> player.getPlayStatus() == PlayerFragment.PLAYSTATUS_PLAYING && bar.getMax() == 3600);
        // Play type 1 is recorded playback; it switches back to 0 at live below.
        assertEquals(1, screen.playtype);
        assertEquals(3600, bar.getMax());
        assertEquals("01:00:00", player.tv_menu_progress_end.getText().toString());
        // The live button appears only during recorded playback and is GONE again after it is
        // clicked.
        assertEquals(View.VISIBLE, player.iv_live.getVisibility());
        assertEquals(str(R.string.stop_play), recordPlay.getText().toString());
        bar.setProgress(1800); // (the bar's row is shown for play type 2 only: the drag is played to its listener)
        // No touch drag happens under Robolectric, so the listener's end-of-drag call is made
        // directly with the bar at 1800.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        player.updateProgress(); // a tick before the seek lands: the bar stays at the target
        assertTrue(bar.getProgress() + "", bar.getProgress() >= 1800);
        // 1800 seconds of the hour is 00:30:00; the wait lets playback resume at the seek target.
        AppHost.waitFor(() -> player.tv_menu_progress_start.getText().toString().startsWith("00:30:"));
        assertTrue(player.tv_menu_progress_start.getText().toString().startsWith("00:30:"));
        // The window of 1800 to 1859 allows for up to a minute of playing after the seek.
        assertTrue(bar.getProgress() + "", bar.getProgress() >= 1800 && bar.getProgress() < 1860);
        // Cleared so that the wait below ends on the snapshot's own toast.
        ShadowToast.reset();
        player.ib_menu_take_photo.performClick(); // a snapshot of the recording
        AppHost.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(str(R.string.image_save_to) + player.snapshotPath, tip());
        // The toast names the saved path, and the file there must hold data.
        assertTrue(new File(player.snapshotPath).length() > 0);

        player.iv_live.performClick();
        AppHost.waitFor(() -> player.getPlayStatus() == PlayerFragment.PLAYSTATUS_PLAYING);
        assertEquals(str(R.string.switch_to_live), tip());
        assertEquals(0, screen.playtype);
        assertEquals(PlayerFragment.PLAYSTATUS_PLAYING, player.getPlayStatus());
        assertEquals(View.GONE, player.iv_live.getVisibility());
        assertEquals(str(R.string.start_play), recordPlay.getText().toString());
    }

    /** Each picker: not in the future, start before end; with start and end set as the tab sets them. */
    static void periodChecks(View start, View end) {
        // Both buttons refuse a time one hour ahead. Start 30 hours back is taken and shown; end
        // 31 hours back lies before that start and is refused; end 4 hours back is taken; start 3
        // hours back lies after that end and is refused, leaving the start text at 30 hours back.
        assertEquals(str(R.string.time_former_now), pick(end, ago(-1)));
        assertEquals(str(R.string.time_former_now), pick(start, ago(-1)));
        Date from = ago(30);
        assertNull(pick(start, from));
        assertEquals(FORMAT.format(from), ((TextView) start).getText().toString());
        assertEquals(str(R.string.end_more_start), pick(end, ago(31)));
        Date to = ago(4);
        assertNull(pick(end, to));
        assertEquals(FORMAT.format(to), ((TextView) end).getText().toString());
        assertEquals(str(R.string.start_less_end), pick(start, ago(3)));
        assertEquals(FORMAT.format(from), ((TextView) start).getText().toString());
    }

    @Test
    public void periodPickersAndTheDayLimit() throws Exception {
        // No login here and no "name" extra; only the node and channel are given.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class)
                .putExtra("node_id", 20003L).putExtra("channel_id", 2);
        PlayVideoActivity screen = open(opened, PlayVideoActivity.class, intent);
        quietSensors(screen);
        screen.findViewById(R.id.tv_function_gps_path).performClick();
        View gps = screen.functionFragment.getChildFragment(1).getView();
        View start = gps.findViewById(R.id.btn_vod_query_start_time);
        periodChecks(start, gps.findViewById(R.id.btn_vod_query_end_time));
        gps.findViewById(R.id.tv_play).performClick(); // 26 hours
        // The tip reads "the queried time may not exceed one day", and no track page is started.
        assertEquals("查询的时间不能大于一天", tip());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Start 27 hours back with end 4 hours back gives 23 hours, within the one-day limit.
        Date from = ago(27);
        assertNull(pick(start, from));
        gps.findViewById(R.id.tv_play).performClick(); // 23 hours
        Intent track = shadowOf(screen).getNextStartedActivity();
        // The extra equals FORMAT of the picked Date because ago cut it to whole seconds.
        assertEquals(FORMAT.format(from), track.getStringExtra("star_time"));
        assertEquals(20003L, track.getLongExtra("node_id", 0));

        screen.findViewById(R.id.tv_function_record).performClick();
        View record = screen.functionFragment.getChildFragment(2).getView();
        // The record tab has its own buttons and must apply the same checks; its play button is
        // not clicked here, so no period limit is tested for it.
        periodChecks(record.findViewById(R.id.btn_vod_query_start_time), record.findViewById(R.id.btn_vod_query_end_time));

        // alarm query: nothing picked at first, so the first pick is taken unchecked; 30 days back gives a tip
        AlarmQueryActivity query = open(opened, AlarmQueryActivity.class, null);
        // The history tip comes on the end button for 40 days back, while a start 41 days back is
        // taken without a tip; the same happens again after the period checks.
        assertEquals(str(R.string.tip_history_query), pick(query.endTimeButton, ago(24 * 40)));
        assertNull(pick(query.startTimeButton, ago(24 * 41)));
        assertNull(pick(query.endTimeButton, ago(1)));
        periodChecks(query.startTimeButton, query.endTimeButton);
        assertNull(pick(query.startTimeButton, ago(24 * 41)));
        assertEquals(str(R.string.tip_history_query), pick(query.endTimeButton, ago(24 * 40)));
    }
}
