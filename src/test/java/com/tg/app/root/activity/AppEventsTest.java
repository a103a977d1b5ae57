package com.tg.app.root.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.tg.cxzk.bm.R;
import com.tg.cxzk.bm.utils.PreferencesHelper;
import com.tg.standin.PlatformStandIn;
import com.tg.standin.ShadowTGClientSDK;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Job 7: the platform's pushes, the alarm intent's re-login, the crash log. */
@RunWith(RobolectricTestRunner.class)
public class AppEventsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        PlatformStandIn.stop();
    }

    /** The next activity the app itself (not a screen) started after a platform push. */
    private Intent afterPush(int errCode, int msgType, Object data) {
        ShadowTGClientSDK.send(errCode, msgType, data);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void platformPushesReachTheUser() throws Exception {
        LoginActivity login = LoginFlowTest.launch().get();
        LoginFlowTest.loginOk(login, "demo", "demo123");
        shadowOf(app).getNextStartedActivity(); // the map

        ShadowTGClientSDK.send(-1228, 59927, new JSONArray().put(new JSONObject().put("ConnectStates", 1)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("reconnect status : true", ShadowToast.getTextOfLatestToast());
        ShadowTGClientSDK.send(-1228, 59927, new JSONArray().put(new JSONObject().put("ConnectStates", 0)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("reconnect status : false", ShadowToast.getTextOfLatestToast());

        Intent notice = afterPush(0, 12289, new JSONObject());
        assertEquals(LoginActivity.class.getName(), notice.getComponent().getClassName());
        assertTrue(notice.getBooleanExtra("account_login_in_other_place", false));
        Robolectric.buildActivity(LoginActivity.class, notice).setup();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals(LoginFlowTest.str(R.string.account_anomaly),
                ((TextView) shown.findViewById(R.id.dialog_tv_prompt_title)).getText().toString());
        assertTrue(((TextView) shown.findViewById(R.id.dialog_tv_prompt_content)).getText().toString()
                .contains("在其他设备登录"));
        // kicked by the platform (-9 on the login message) goes the same way
        notice = afterPush(-9, 59910, new JSONObject());
        assertTrue(notice.getBooleanExtra("account_login_in_other_place", false));
    }

    @Test
    public void alarmIntentLogsInAgain() throws Exception {
        PreferencesHelper prefs = new PreferencesHelper(app); // what the last login saved
        prefs.put("lately_account", "guest");
        prefs.put("lately_password", "guest123");
        prefs.put("login_cs_address", "127.0.0.1");
        prefs.put("login_ws_address", LoginFlowTest.WS);
        ActivityController<LoginActivity> controller = LoginFlowTest.launch();
        LoginActivity login = controller.get();
        Intent alarm = new Intent(app, LoginActivity.class).putExtra("isAlarm", true);
        AppHost.useNetwork(-1);
        controller.newIntent(alarm);
        assertEquals(LoginFlowTest.str(R.string.network_exception), AppHost.tip());
        assertNull(LoginFlowTest.started(login));
        AppHost.useNetwork(android.net.ConnectivityManager.TYPE_WIFI);
        controller.newIntent(alarm);
        assertEquals("guest", login.accountEdit.getText().toString());
        AppHost.waitFor(() -> LoginFlowTest.started(login) != null);
        assertEquals(MainActivity.class.getName(), LoginFlowTest.started(login));
    }

    @Test
    public void crashWritesItsLog() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("crash for the log");
        });
        crashing.start();
        crashing.join();
        File[] logs = new File(app.getExternalCacheDir(), "crash").listFiles((d, n) -> n.startsWith("crash_"));
        assertTrue(logs.length > 0); // handlers of earlier tests' apps may add theirs
        for (File file : logs) {
            String log = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            assertTrue(log, log.contains("IllegalStateException: crash for the log") && log.contains("Android.MODEL"));
        }
    }
}
