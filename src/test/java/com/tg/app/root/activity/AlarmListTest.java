/*
 * Drives the alarm list screen end to end under Robolectric, against a web service at the loopback
 * address on AppHost.WEB_PORT. setUp starts the host and writes what a web login leaves; tearDown
 * stops the service. Each test opens AlarmListActivity1 through openList, which waits until the
 * first page of 20 alarms has arrived. The helpers turn gestures into touch events, click views
 * and wait for the toast that background work brings, so the assertions see rows, dialogs, started
 * intents and tips as a user would.
 */
package com.tg.app.root.activity;

import static com.tg.app.root.activity.AppHost.tip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.tg.cxzk.bm.R;
import com.tg.cxzk.bm.model.NewAlarmInfo;
import com.tg.cxzk.bm.utils.HttpUtil;
import com.tg.cxzk.bm.utils.PreferencesHelper;
import com.tg.cxzk.bm.utils.TgApplication;
import com.tg.cxzk.bm.view.PullToRefreshSwipeMenuListView;
import com.tg.standin.PlatformStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerGlobal;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Job 5: the alarm list the map opens, its filter and pages, the query by period. */
@RunWith(RobolectricTestRunner.class)
public class AlarmListTest {
    @Before
    public void setUp() throws Exception {
        AppHost.start();
        webLogin();
    }

    @After
    public void tearDown() {
        // The first test has already stopped the service at its end, so this call also runs on a
        // service that is down.
        PlatformStandIn.stop();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** What the web login leaves: the service address, the user id (demo), the last account. */
    static void webLogin() {
        // Sends every HttpUtil request the app makes to the host's web service on this machine.
        HttpUtil.setWSAdress("127.0.0.1:" + AppHost.WEB_PORT);
        ((TgApplication) app()).setUserId(1001);
        // The account name stored here is also the handler name the tests expect in handled rows.
        new PreferencesHelper(app()).put("lately_account", "demo");
    }

    /** Clicks v and waits for the tip it brings (the work may run on a background thread). */
    static String tipOf(View v) throws InterruptedException {
        // The count is read before the click, so only a toast shown after the click satisfies the
        // wait, not one already on screen.
        int shown = ShadowToast.shownToastCount();
        v.performClick();
        AppHost.waitFor(() -> ShadowToast.shownToastCount() > shown);
        return tip();
    }

    static String text(Object in, int id) {
        // Dialog and View both offer findViewById but share no type, so the argument is cast to
        // whichever it is; any other type fails with ClassCastException.
        View v = in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    static void touch(View v, int action, float x, float y) {
        // Every event carries down time 0, event time 0 and meta state 0; only the action and
        // position differ between the events of one gesture.
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A finger put down on v at (x, y), moved by (dx, dy) in steps, lifted. */
    static void drag(View v, float x, float y, float dx, float dy) {
        shadowOf(Looper.getMainLooper()).idle(); // pending layouts first, as frames come before a touch
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        // Five moves at fifths of the distance: with dx -200 the x values are x-40, x-80, x-120,
        // x-160 and x-200, so the view sees a gradual drag rather than one jump.
        for (int i = 1; i <= 5; i++) {
            touch(v, MotionEvent.ACTION_MOVE, x + dx * i / 5, y + dy * i / 5);
        }
        touch(v, MotionEvent.ACTION_UP, x + dx, y + dy);
        // Lets 100 ms of main-looper time pass, so scroll or bounce work started by the release
        // can run before the test looks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The view of alarm row r (position 0 is the pull header). */
    static ViewGroup row(PullToRefreshSwipeMenuListView lv, int r) {
        // getChildAt counts only visible children, so the adapter position r + 1, past the header,
        // is shifted by the first visible position; with the list at the top, alarm row 0 is child
        // 1.
        return (ViewGroup) lv.getChildAt(r + 1 - lv.getFirstVisiblePosition());
    }

    /** Swipes alarm row r to the left and taps the "报警处理" button it uncovers. */
    static void swipeAndHandle(PullToRefreshSwipeMenuListView lv, int r) {
        // Runs pending layouts so the row's top and height are real before the drag is aimed at
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup row = row(lv, r);
        // Starts 20 px inside the right edge at the row's vertical middle and moves 200 px left, a
        // horizontal swipe on that row alone.
        drag(lv, lv.getWidth() - 20, row.getTop() + row.getHeight() / 2f, -200, 0);
        // A positive scrollX means the row content moved aside and the menu is uncovered.
        assertTrue(row.getScrollX() > 0);
        // Child 1 of the row holds the menu, and its first child is the button checked by its text
        // below.
        TextView button = (TextView) ((ViewGroup) row.getChildAt(1)).getChildAt(0);
        assertEquals("报警处理", button.getText().toString());
        button.performClick();
    }

    /** Noon, days from today. */
    static Calendar day(int days) {
        // Calendar.add rolls the month and year as needed, so day(-40) still lands on a valid
        // date; the time of day is then pinned, and the query test checks it in the button text.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        c.set(Calendar.HOUR_OF_DAY, 12);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return c;
    }

    /** Opens b's date-time picker, turns its wheels to c (the day wheel follows the month, as on a scroll), confirms. */
    static void pick(View b, Calendar c) {
        // The click must open a dialog, because the lookup below takes whichever dialog was shown
        // last.
        b.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        int[] ids = {R.id.wv_year, R.id.wv_month, R.id.wv_day, R.id.wv_hour, R.id.wv_minute, R.id.wv_secend};
        // Calendar.MONTH counts from 0, so 1 is added to match a wheel showing 1 to 12; the other
        // fields are used as they are.
        int[] values = {c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)};
        for (int i = 0; i < ids.length; i++) {
            NumberPicker wheel = (NumberPicker) d.findViewById(ids[i]);
            wheel.setValue(values[i]);
            // setValue does not notify the wheel's listener, so the month change is passed to it
            // by hand, letting the day wheel adjust its range before the day is set in the next
            // pass.
            if (i == 1) {
                ((NumberPicker.OnValueChangeListener) ReflectionHelpers.getField(wheel, "mOnValueChangeListener"))
                        .onValueChange(wheel, 0, values[i]);
            }
        }
        // Confirming hands the picked time to the query screen, whose date checks and tips follow
        // from it.
        d.findViewById(R.id.btn_dialog_set_time_confirm).performClick();
    }

    /** Windows added from now on are in touch mode, as on a phone held in the hand (the list shows its header row). */
    static void touchMode() {
        // Robolectric's static setter is reached by reflection; it affects only windows created
        // after this call.
        ReflectionHelpers.callStaticMethod(ShadowWindowManagerGlobal.class, "setInTouchMode",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
    }

    static AlarmListActivity1 openList() throws InterruptedException {
        touchMode();
        // setup runs the activity through create, start and resume, so the first load begins here
        // and the list fills later, hence the wait.
        AlarmListActivity1 a = Robolectric.buildActivity(AlarmListActivity1.class).setup().get();
        AppHost.waitFor(() -> a.alarms.size() == 20);
        assertEquals(20, a.alarms.size());
        return a;
    }

    static NewAlarmInfo alarm(List alarms, int i) {
        // The activity keeps a raw List, so each element is cast here.
        return (NewAlarmInfo) alarms.get(i);
    }

    @Test
    public void listSwipeToHandleTapToRecordingPullToRefresh() throws Exception {
        AlarmListActivity1 a = openList();
        PullToRefreshSwipeMenuListView lv = a.listView;
        // newest first: alarm 5 of today (unhandled: marked), then alarm 4 (handled by demo)
        assertEquals("2路-015 超速报警", text(row(lv, 0), R.id.list_item_tv_alarm2_content));
        assertEquals(View.VISIBLE, row(lv, 0).findViewById(R.id.list_item_iv_alarm2_is_read).getVisibility());
        assertEquals(View.GONE, row(lv, 1).findViewById(R.id.list_item_iv_alarm2_is_read).getVisibility());
        // The expected text is built from the app's own format string with handler and remark, so
        // the check does not depend on the wording.
        String handled = a.getString(R.string.alarm_handle_content, "demo", "空调已重启");

        // Row 1 is already handled, so its menu button opens an information dialog instead of the
        // handling screen.
        swipeAndHandle(lv, 1);
        assertEquals(handled, text(ShadowDialog.getLatestDialog(), R.id.dialog_tv_prompt_content));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_prompt_ensure).performClick();

        // Position 1 is alarm row 0, because the header takes position 0; the click starts
        // playback of that alarm.
        lv.performItemClick(row(lv, 0), 1, 0);
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(20002L, play.getLongExtra("node_id", 0));
        assertEquals(1, play.getIntExtra("channel_id", 0));
        assertEquals(3, play.getIntExtra("record_type", 0));
        assertEquals(2, play.getIntExtra("alarm_type", 0));
        assertEquals("2路-015", play.getStringExtra("name"));
        // The time extra is compared with the loaded alarm's own time string rather than with a
        // literal.
        assertEquals(alarm(a.alarms, 0).getAlarmTime(), play.getStringExtra("time"));

        // Unhandled row 0 leads to HandleAlarmActivity, started for a result with request code 0,
        // which the test builds itself from that intent.
        swipeAndHandle(lv, 0);
        ShadowActivity.IntentForResult open = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(0, open.requestCode);
        HandleAlarmActivity h = Robolectric.buildActivity(HandleAlarmActivity.class, open.intent).setup().get();
        h.contentEdit.setText("已联系司机");
        h.ensureButton.performClick();
        AppHost.waitFor(h::isFinishing);
        assertEquals(a.getString(R.string.submit_success), tip());
        // Delivering the handling screen's result by hand is what updates the row in place, as the
        // next swipe checks.
        shadowOf(a).receiveResult(open.intent, shadowOf(h).getResultCode(), shadowOf(h).getResultIntent());
        // the handled dialog of the same row now names the handler (no reload in between)
        swipeAndHandle(lv, 0);
        assertEquals(a.getString(R.string.alarm_handle_content, "demo", "已联系司机"),
                text(ShadowDialog.getLatestDialog(), R.id.dialog_tv_prompt_content));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_prompt_ensure).performClick();

        // pull down: page 1 again from the server, which now holds the handling
        List before = a.alarms;
        // Dragging 400 px down from the top pulls the header past its height, so the release
        // triggers onRefresh.
        drag(lv, 100, 10, 0, 400);
        AppHost.waitFor(() -> a.alarms != before);
        assertNotSame(before, a.alarms);
        NewAlarmInfo five = alarm(a.alarms, 0);
        assertEquals(5, five.getAlarmId());
        assertEquals(1, five.getAlarmStatus());
        assertEquals("demo", five.getHandlePersonName());
        assertEquals("已联系司机", five.getRemark());
        // The read marker is gone because the reloaded alarm 5 now has status 1.
        assertEquals(View.GONE, row(lv, 0).findViewById(R.id.list_item_iv_alarm2_is_read).getVisibility());

        // web service down: HttpUtil's failure text is the tip, the list stays
        PlatformStandIn.stop();
        int shown = ShadowToast.shownToastCount();
        drag(lv, 100, 10, 0, 400);
        AppHost.waitFor(() -> ShadowToast.shownToastCount() > shown);
        // The tip is passed as the failure message, so any other error text shows up in the
        // report.
        assertTrue(tip(), tip().startsWith("java.net.ConnectException"));
        assertEquals(20, a.alarms.size());
    }

    @Test
    public void statusFilterAndPages() throws Exception {
        AlarmListActivity1 a = openList();
        Spinner spinner = (Spinner) a.findViewById(R.id.sp_tab_alarmType);
        // The footer is the adapter's last view; asking the adapter for it without a convert view
        // returns the same footer view the list holds.
        View footer = a.listView.getAdapter().getView(a.listView.getCount() - 1, null, a.listView)
                .findViewById(R.id.xlistview_footer_content);
        // Indexed by spinner position: 1 filters status 0 with 11 alarms, 2 status 2 with 4, 3
        // status 1 with 9, and 0 takes all (-1); 11 + 4 + 9 = 24, of which the first page shows
        // 20.
        int[] status = {-1, 0, 2, 1};
        int[] count = {20, 11, 4, 9};
        // Ending on position 0 restores the unfiltered list, which the load-more steps below rely
        // on.
        for (int pos : new int[] {1, 2, 3, 0}) {
            List before = a.alarms;
            spinner.setSelection(pos, false); // Robolectric's setSelection(int) tells the listener once more itself
            AppHost.waitFor(() -> a.alarms != before);
            assertEquals(status[pos], a.alarmRequest.getAlarmType());
            assertEquals(count[pos], a.alarms.size());
            for (Object o : a.alarms) {
                // Position 0 is exempt because the unfiltered list mixes statuses.
                assertTrue(pos == 0 || ((NewAlarmInfo) o).getAlarmStatus() == status[pos]);
            }
            // For example, the 4 rows of status 2 hide the footer, while the 9 rows of status 1
            // show it.
            assertEquals(count[pos] > 6 ? View.VISIBLE : View.GONE, footer.getVisibility());
        }
        // load more: page 2 holds the 4 oldest of the 24 alarms of the last 7 days (not alarm 27, 10 days old)
        footer.performClick();
        AppHost.waitFor(() -> a.alarms.size() == 24);
        // Page 2 of 20-row pages: 20 + 4 = 24 rows, all with distinct ids, so no alarm of page 1
        // came back twice.
        assertEquals(2, a.alarmRequest.getStartIndex());
        Set<Integer> ids = new HashSet<>();
        for (Object o : a.alarms) {
            ids.add(((NewAlarmInfo) o).getAlarmId());
        }
        assertEquals(24, ids.size());
        assertFalse(ids.contains(27));
        // The last row is alarm 23, the oldest of the period, since rows run newest first.
        assertEquals(23, alarm(a.alarms, 23).getAlarmId());
        // the short page ended the paging
        footer.performClick();
        // No request is made: the tip is read at once with no wait, and both the start index and
        // the size are unchanged.
        assertEquals(a.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());
        assertEquals(2, a.alarmRequest.getStartIndex());
        assertEquals(24, a.alarms.size());
    }

    @Test
    public void queryByPeriodChecksTheDatesAndReplacesTheList() throws Exception {
        AlarmListActivity1 a = openList();
        // The title's right icon opens the query screen for a result with request code 1.
        a.findViewById(R.id.iv_title_right).performClick();
        ShadowActivity.IntentForResult open = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1, open.requestCode);
        AlarmQueryActivity q = Robolectric.buildActivity(AlarmQueryActivity.class, open.intent).setup().get();
        View query = q.findViewById(R.id.ll_alarm_query);
        // Querying before any period is chosen only shows a tip and opens nothing.
        assertEquals(q.getString(R.string.tip_select_period), tipOf(query));

        pick(q.startTimeButton, day(-12)); // no end yet: taken
        pick(q.endTimeButton, day(1));
        assertEquals(q.getString(R.string.time_former_now), tip());
        pick(q.endTimeButton, day(-13));
        assertEquals(q.getString(R.string.end_more_start), tip());
        pick(q.endTimeButton, day(-9));
        pick(q.startTimeButton, day(-8));
        assertEquals(q.getString(R.string.start_less_end), tip());
        pick(q.startTimeButton, day(1));
        assertEquals(q.getString(R.string.time_former_now), tip());
        // The rejected picks left the earlier values, so start is still day(-12) and end day(-9),
        // the only picks accepted.
        String start = q.startTimeButton.getText().toString();
        String end = q.endTimeButton.getText().toString();
        assertEquals(q.startTime, start);
        assertEquals(q.endTime, end);
        // The fixed-width "yyyy-MM-dd HH:mm:ss" text sorts like the dates it shows, so a string
        // comparison checks start before end.
        assertTrue(start.endsWith(" 12:00:00") && start.compareTo(end) < 0);

        query.performClick();
        AppHost.waitFor(q::isFinishing);
        // Returning the result by hand makes the list run the period query and replace its rows.
        shadowOf(a).receiveResult(open.intent, shadowOf(q).getResultCode(), shadowOf(q).getResultIntent());
        assertEquals(1, a.alarms.size());
        // Only alarm 27, which the 7-day pages left out, lies between 12 and 9 days ago.
        assertEquals(27, alarm(a.alarms, 0).getAlarmId());
        assertEquals(start, a.alarmRequest.getStartTime());
        assertEquals(end, a.alarmRequest.getEndTime());

        // a period without alarms, ending over 30 days ago: the history tip, then "no alarm" and the screen stays
        AlarmQueryActivity q2 = Robolectric.buildActivity(AlarmQueryActivity.class, open.intent).setup().get();
        pick(q2.startTimeButton, day(-40));
        pick(q2.endTimeButton, day(-35));
        assertEquals(q2.getString(R.string.tip_history_query), tip());
        // The end time 35 days ago is accepted along with the tip, and the button shows it.
        assertEquals(q2.endTime, q2.endTimeButton.getText().toString());
        assertEquals(q2.getString(R.string.no_alarm), tipOf(q2.findViewById(R.id.ll_alarm_query)));
        // With no alarms the screen stays open, so nothing is returned to the list.
        assertFalse(q2.isFinishing());
    }
}
