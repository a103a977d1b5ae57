/*
 * Exercises app-wide events under Robolectric against a platform started on 127.0.0.1. The events
 * are a second login from another device, which sends the map back to the login screen with an
 * account-anomaly dialog, and the platform going away and coming back, which is reported by
 * toasts. The tests also cover an alarm intent that logs in again from saved preferences and an
 * uncaught exception that leaves a crash log. setUp starts the platform and binds MsgService
 * through AppHost before each test. tearDown stops the platform so the next test can start it on
 * the same ports.
 */
package com.tg.app.root.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Environment;
import android.widget.TextView;

import com.tg.cxzk.bm.R;
import com.tg.cxzk.bm.utils.PreferencesHelper;
import com.tg.standin.PlatformStandIn;
import com.zentalix.yuanjian.family.Utils.PersonManager;
import com.zentalix.yuanjian.family.Utils.service.MsgService;
import com.zentalix.yuanjian.family.Utils.service.ServiceCallbackHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** Job 7: the platform's pushes, the alarm intent's re-login, the crash log. */
@RunWith(RobolectricTestRunner.class)
public class AppEventsTest {
    /**
     * Robolectric's application; its shadow queues the activities started from it, and the tests
     * read that queue.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The service AppHost.start registered for binding; its callback holder is read by reflection
     * to see which screen it currently serves.
     */
    private MsgService service;

    @Before
    public void setUp() throws Exception {
        service = AppHost.start();
        // Clears toasts left by earlier work so that showedToast only matches toasts from this
        // test.
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        // Frees ports 13000 and 8080 for the next test's AppHost.start.
        PlatformStandIn.stop();
    }

    /** The app's device-status request (as the map's timer makes it), then the looper until the toast or activity. */
    private void deviceStatus(BooleanSupplier until) throws InterruptedException {
        // The test reads no return value; the outcome is judged only by what the app then shows.
        // waitFor runs the main looper for up to about 15 seconds and returns without failing on
        // timeout, so callers assert after it.
        PersonManager.getPersonManager().doGetDeviceStatus(null);
        AppHost.waitFor(until);
    }

    @Test
    public void platformPushesReachTheUser() throws Exception {
        // Launches as the launcher would and logs in as demo; loginOk returns once LoginActivity
        // has queued the MainActivity intent.
        LoginActivity login = LoginFlowTest.launch().get();
        LoginFlowTest.loginOk(login, "demo", "demo123");
        // getNextStartedActivity takes the map's intent off the application's queue, so the later
        // peek for the notice intent only sees what was started after it.
        ActivityController<MainActivity> map = Robolectric.buildActivity(MainActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        // the login screen's link to the service drops after the map took it: the service keeps serving the map
        ((ServiceConnection) ReflectionHelpers.getField(login, "serviceConnection")).onServiceDisconnected(null);
        // The login screen's disconnect must not clear the service's callback: it still has to be
        // the map's mainCallback.
        assertSame(map.get().mainCallback,
                ((ServiceCallbackHolder) ReflectionHelpers.getField(service, "callbackHolder")).getTypedCallback());
        AppHost.waitFor(() -> map.get().alarmTimer != null); // its polling started, then stopped with the screen
        map.pause();

        // another phone logs in as demo, straight to the platform's video port
        HttpURLConnection phone = (HttpURLConnection) new URL("http://127.0.0.1:13000/login").openConnection();
        // setDoOutput turns the request into a POST carrying the form body written on the next
        // line.
        phone.setDoOutput(true);
        phone.getOutputStream().write("user=demo&pwd=demo123".getBytes(StandardCharsets.UTF_8));
        // Reading the response sends the request; a "session" field in the reply means the
        // platform accepted a second login for demo.
        assertTrue(new String(phone.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"session\""));
        // The next status request is where the app learns of the other login; it answers by
        // starting LoginActivity with the account_login_in_other_place extra.
        deviceStatus(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent notice = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), notice.getComponent().getClassName());
        assertTrue(notice.getBooleanExtra("account_login_in_other_place", false));
        // Setting up the login screen with that intent shows the prompt dialog, which
        // getLatestDialog then returns.
        Robolectric.buildActivity(LoginActivity.class, notice).setup();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals(LoginFlowTest.str(R.string.account_anomaly),
                ((TextView) shown.findViewById(R.id.dialog_tv_prompt_title)).getText().toString());
        // The content is matched on a fixed phrase rather than on a whole string resource.
        assertTrue(((TextView) shown.findViewById(R.id.dialog_tv_prompt_content)).getText().toString()
                .contains("在其他设备登录"));

        // the platform goes away and comes back: one toast each way
        PlatformStandIn.stop();
        // With the platform stopped, the status request fails and the app toasts "reconnect status
        // : false"; the assert follows because waitFor never fails on its own.
        deviceStatus(() -> ShadowToast.showedToast("reconnect status : false"));
        assertTrue(ShadowToast.showedToast("reconnect status : false"));
        // Restarts with the same data file, host and ports as AppHost.start, so the app reaches it
        // again without any change to its settings.
        PlatformStandIn.start(new File("stubs/platform/sample-data.json"), "127.0.0.1", 13000, AppHost.WEB_PORT);
        deviceStatus(() -> ShadowToast.showedToast("reconnect status : true"));
        assertTrue(ShadowToast.showedToast("reconnect status : true"));
    }

    @Test
    public void alarmIntentLogsInAgain() throws Exception {
        // The saved account, password and both server addresses are what the login screen uses to
        // log in again without anyone typing.
        PreferencesHelper prefs = new PreferencesHelper(app); // what the last login saved
        prefs.put("lately_account", "guest");
        prefs.put("lately_password", "guest123");
        prefs.put("login_cs_address", "127.0.0.1");
        prefs.put("login_ws_address", LoginFlowTest.WS);
        ActivityController<LoginActivity> controller = LoginFlowTest.launch();
        LoginActivity login = controller.get();
        Intent alarm = new Intent(app, LoginActivity.class).putExtra("isAlarm", true);
        // -1 makes AppHost.useNetwork clear the active network.
        AppHost.useNetwork(-1);
        // newIntent delivers the alarm intent to the running screen. With no network it only shows
        // the network-exception tip and starts nothing.
        controller.newIntent(alarm);
        assertEquals(LoginFlowTest.str(R.string.network_exception), AppHost.tip());
        assertNull(LoginFlowTest.started(login));
        // The second delivery, now on Wi-Fi, fills in the saved account and completes the login,
        // ending with MainActivity started.
        AppHost.useNetwork(android.net.ConnectivityManager.TYPE_WIFI);
        controller.newIntent(alarm);
        assertEquals("guest", login.accountEdit.getText().toString());
        AppHost.waitFor(() -> LoginFlowTest.started(login) != null);
        assertEquals(MainActivity.class.getName(), LoginFlowTest.started(login));
    }

    @Test
    public void crashWritesItsLog() throws Exception {
        // The crash log is looked for under getExternalCacheDir, so external storage is reported
        // as mounted first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The exception goes uncaught on a plain thread and so reaches the process's default
        // uncaught-exception handler, which this test expects to write the log.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("crash for the log");
        });
        crashing.start();
        // The handler runs on the dying thread before it ends, so after join the file is already
        // there to list.
        crashing.join();
        // listFiles returns null if the crash directory does not exist, and the length check then
        // fails the test with a NullPointerException.
        File[] logs = new File(app.getExternalCacheDir(), "crash").listFiles((d, n) -> n.startsWith("crash_"));
        assertTrue(logs.length > 0); // handlers of earlier tests' apps may add theirs
        for (File file : logs) {
            // Every matching file, not just the newest, must hold both the exception text and the
            // device-model line.
            String log = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            assertTrue(log, log.contains("IllegalStateException: crash for the log") && log.contains("Android.MODEL"));
        }
    }
}
