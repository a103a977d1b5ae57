/*
 * Exercises the alarm-handling screen against the web service. open builds HandleAlarmActivity
 * from a NewAlarmInfo the way the lists do, choose switches the type spinner (0 handles, 1
 * pre-handles), and onServer reads the alarm back from the service to check what was stored. The
 * second test walks from login through the map and the older alarm list to the live view and the
 * handle screen, then runs the organisation task by hand. setUp starts the platform and logs in to
 * the web service before each test; tearDown stops the platform.
 */
package com.tg.app.root.activity;

import static com.tg.app.root.activity.AlarmListTest.day;
import static com.tg.app.root.activity.AlarmListTest.pick;
import static com.tg.app.root.activity.AlarmListTest.text;
import static com.tg.app.root.activity.AlarmListTest.tipOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.tg.cxzk.bm.R;
import com.tg.cxzk.bm.model.AlarmOrganize;
import com.tg.cxzk.bm.model.NewAlarmInfo;
import com.tg.cxzk.bm.utils.HttpUtil;
import com.tg.cxzk.bm.utils.IPCListUtils;
import com.tg.standin.PlatformStandIn;
import com.zentalix.yuanjian.family.Utils.req.AlarmNotifyRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Job 5: handle and pre-handle an alarm; job 6: the older alarm list and the alarm live view. */
@RunWith(RobolectricTestRunner.class)
public class HandleAlarmTest {
    @Before
    public void setUp() throws Exception {
        // The platform must be up before the web login that follows.
        AppHost.start();
        AlarmListTest.webLogin();
    }

    @After
    public void tearDown() {
        PlatformStandIn.stop();
    }

    /** The handle screen as the lists open it, with their copy of the alarm. */
    static HandleAlarmActivity open(int id, int status, String handler, String preHandleTime) {
        // Only the fields the screen reads to show the status and decide what a submit may do are
        // filled.
        NewAlarmInfo alarm = new NewAlarmInfo();
        alarm.setAlarmId(id);
        alarm.setAlarmStatus(status);
        alarm.setHandlePersonName(handler);
        alarm.setPrehandleTime(preHandleTime);
        // The alarm travels as the "alarm" extra; setup takes the screen through create, start and
        // resume.
        return Robolectric.buildActivity(HandleAlarmActivity.class,
                new Intent(AlarmListTest.app(), HandleAlarmActivity.class).putExtra("alarm", alarm)).setup().get();
    }

    /** The alarm as the web service holds it. */
    static JSONObject onServer(int id) throws Exception {
        AlarmNotifyRequest all = new AlarmNotifyRequest();
        all.setUserId(1001);
        all.setAlarmType(-1);
        // The request asks for user 1001 with alarm type -1 and scans the reply's msg.recordList
        // for the id.
        JSONArray list = new JSONObject(HttpUtil.getAlarmListByTime(all)).getJSONObject("msg").getJSONArray("recordList");
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getInt("id") == id) {
                return list.getJSONObject(i);
            }
        }
        // null when the id is not listed; callers dereference it, so a missing alarm fails the
        // test.
        return null;
    }

    static void choose(HandleAlarmActivity h, int type) {
        h.typeSpinner.setSelection(type);
        // setSelection delivers its listener call through the main looper; idle runs it so the
        // screen has switched before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void preHandleThenHandleOnceEach() throws Exception {
        // id 1 with status 0, no handler and no pre-handle time: an unprocessed alarm.
        HandleAlarmActivity h = open(1, 0, "", "");
        assertEquals(h.getString(R.string.alarm_not_poccess_content, h.getString(R.string.alarm_not_process)),
                h.statusText.getText().toString());
        assertEquals(h.getString(R.string.hint_handle), tipOf(h.ensureButton));
        // Type 1 is pre-handling: the content edit hides, the time button shows, and confirming
        // without a time gives the time hint.
        choose(h, 1);
        assertEquals(View.GONE, h.contentEdit.getVisibility());
        assertEquals(View.VISIBLE, h.preHandleTimeButton.getVisibility());
        assertEquals(h.getString(R.string.hint_prehandle_time), tipOf(h.ensureButton));
        // A date one day back is refused with prehandletime_not_correct; one day ahead is
        // accepted.
        pick(h.preHandleTimeButton, day(-1));
        assertEquals(h.getString(R.string.prehandletime_not_correct), AppHost.tip());
        pick(h.preHandleTimeButton, day(1));
        // The button's text is the exact time that must come back in the result intent and in the
        // server's preHandleTime.
        String time = h.preHandleTimeButton.getText().toString();
        assertEquals(h.getString(R.string.submit_success), tipOf(h.ensureButton));
        assertTrue(h.isFinishing());
        Intent result = shadowOf(h).getResultIntent();
        // Status 2 marks the alarm pre-handled; the handler is demo, the account of the web login.
        assertEquals(2, result.getIntExtra("alarm_status", 0));
        assertEquals(time, result.getStringExtra("alarm_prehandle_time"));
        assertEquals("demo", result.getStringExtra("username"));
        JSONObject alarm = onServer(1);
        assertEquals(2, alarm.getInt("alarmStatus"));
        assertEquals("demo", alarm.getString("handlePersonName"));
        assertEquals(time, alarm.getString("preHandleTime"));

        // pre-handled: the screen tells by whom and until when; a second pre-handling answers 957
        HandleAlarmActivity h2 = open(1, 2, "demo", time);
        // A pre-handled copy shows the processing status, the handler and the time in one string.
        assertEquals(h2.getString(R.string.alarm_prehandle_content, h2.getString(R.string.alarm_processing), "demo", time),
                h2.statusText.getText().toString());
        choose(h2, 1);
        pick(h2.preHandleTimeButton, day(2));
        // The refused second pre-handling leaves the screen open, and the server keeps the first
        // time.
        assertEquals(h2.getString(R.string.alarm_processed), tipOf(h2.ensureButton));
        assertFalse(h2.isFinishing());
        assertEquals(time, onServer(1).getString("preHandleTime"));
        // handling it is allowed, once
        choose(h2, 0);
        h2.contentEdit.setText("已修复");
        assertEquals(h2.getString(R.string.submit_success), tipOf(h2.ensureButton));
        // Status 1 marks the alarm handled, both in the result and on the server with the remark.
        assertEquals(1, shadowOf(h2).getResultIntent().getIntExtra("alarm_status", 0));
        alarm = onServer(1);
        assertEquals(1, alarm.getInt("alarmStatus"));
        assertEquals("已修复", alarm.getString("remark"));
        HandleAlarmActivity h3 = open(1, 2, "demo", time); // a stale copy of the alarm
        h3.contentEdit.setText("再次处理");
        // The server refuses to handle an already handled alarm, so the first remark stays.
        assertEquals(h3.getString(R.string.alarm_processed), tipOf(h3.ensureButton));
        assertEquals("已修复", onServer(1).getString("remark"));

        // web service down
        PlatformStandIn.stop();
        // With the service stopped, the same submit gives the handle-fail tip and the screen stays
        // open.
        assertEquals(h3.getString(R.string.tip_handle_fail), tipOf(h3.ensureButton));
        assertFalse(h3.isFinishing());
    }

    @Test
    public void olderAlarmListOpensTheAlarmLiveView() throws Exception {
        // logged in and through the map (it loads the camera list), which the next screen pauses
        Intent toMap = AppHost.loginIntent();
        // The map, started with the login's intent, loads the camera list.
        ActivityController<MainActivity> map = Robolectric.buildActivity(MainActivity.class,
                toMap).setup();
        // The wait ends once camera 20002 is known, the node the first alarm row later points to.
        AppHost.waitFor(() -> IPCListUtils.getCameraInfoById(20002, 1) != null);
        // Paused as the next screen would pause it.
        map.pause();

        AlarmListTest.touchMode();
        AlarmListActivity list = Robolectric.buildActivity(AlarmListActivity.class).setup().get();
        // The first page holds 20 alarms.
        AppHost.waitFor(() -> list.alarms.size() == 20);
        assertEquals(20, list.alarms.size());
        // The old list object is kept so the refresh can be detected by identity: a refresh
        // replaces the list rather than editing it.
        List before = list.alarms;
        AlarmListTest.drag(list.refreshView, 100, 20, 0, 500);
        AppHost.waitFor(() -> list.alarms != before);
        assertTrue(list.alarms != before);
        assertTrue(text(list.refreshView, R.id.ptrf_tv_lastest_update_count).startsWith(list.getString(R.string.lastest_update)));

        ListView lv = (ListView) list.findViewById(R.id.listView);
        // A click on the first row starts AlarmLiveActivity with that alarm's node id, 20002.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(AlarmLiveActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(20002L, intent.getLongExtra("node_id", 0));
        ActivityController<AlarmLiveActivity> c = Robolectric.buildActivity(AlarmLiveActivity.class, intent).setup()
                .windowFocusChanged(true);
        AlarmLiveActivity live = c.get();
        // Play status 1 means the player has started; only then is the confirm button checked.
        AppHost.waitFor(() -> live.playerFragment.getPlayStatus() == 1);
        assertEquals(1, live.playerFragment.getPlayStatus());
        assertEquals(View.VISIBLE, live.btn_alarm_confirm.getVisibility());

        // The first click opens the handle screen for a result.
        live.btn_alarm_confirm.performClick();
        ShadowActivity.IntentForResult open = shadowOf(live).getNextStartedActivityForResult();
        HandleAlarmActivity h = Robolectric.buildActivity(HandleAlarmActivity.class, open.intent).setup().get();
        h.contentEdit.setText("已联系司机");
        tipOf(h.ensureButton);
        // Hands the handle screen's result back as the system would. The next click then shows a
        // dialog naming demo and the remark just entered.
        shadowOf(live).receiveResult(open.intent, shadowOf(h).getResultCode(), shadowOf(h).getResultIntent());
        live.btn_alarm_confirm.performClick();
        assertEquals(live.getString(R.string.alarm_handle_content, "demo", "已联系司机"),
                text(ShadowDialog.getLatestDialog(), R.id.dialog_tv_prompt_content));

        // the bus's organisation from the web service: one round of the task, which then ends
        Object[] posted = new Object[1];
        // Replaces the screen's handler so that the message with what 8, which carries the
        // AlarmOrganize, is captured instead of being handled.
        live.mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message m) {
                if (m.what == 8) {
                    posted[0] = m.obj;
                }
            }
        };
        // A fresh task, run once on the test thread rather than on any schedule.
        live.sensorStatusTask = live.new GetSensorStatusTask();
        live.sensorStatusTask.run();
        // Delivers the message the task posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        AlarmOrganize org = (AlarmOrganize) posted[0];
        assertEquals("城东公交一公司", org.getOrgnName());
        assertEquals("0755-81230001", org.getContactPhone());
        // Takes the live view through pause, stop and destroy so its player is released before
        // tearDown stops the platform.
        c.pause().stop().destroy();
    }
}
