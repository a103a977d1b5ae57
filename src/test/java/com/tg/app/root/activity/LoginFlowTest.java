/*
 * Covers the app's start and its login screen against the local platform and web service. launch
 * starts LoginActivity from the package's launch intent, type reveals the server fields with three
 * logo taps and submits, and started peeks at the activity the screen queued. The tests check the
 * saved account on the next start, one tip per kind of failure, unbinding the service on back, the
 * mobile-data prompt, and the saved-account drop-down with the field buttons. setUp and tearDown
 * start and stop the platform around each test.
 */
package com.tg.app.root.activity;

import static com.tg.app.root.activity.AppHost.tip;
import static com.tg.app.root.activity.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.tg.cxzk.bm.R;
import com.tg.cxzk.bm.utils.PreferencesHelper;
import com.tg.standin.PlatformStandIn;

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
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Collections;

/** Jobs 1 and 2: the start and the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    /**
     * The web service address typed into the ws field by every login in these tests.
     */
    static final String WS = "127.0.0.1:" + AppHost.WEB_PORT;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        // Lets tip() and showedToast see only this test's toasts.
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        PlatformStandIn.stop();
    }

    /** The app as the launcher starts it. */
    static ActivityController<LoginActivity> launch() {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent from the package manager starts the same activity and extras the
        // launcher would.
        return Robolectric.buildActivity(LoginActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Types into the screen (server fields shown by three logo taps) and taps login. */
    static void type(LoginActivity login, String cs, String user, String pwd) {
        View logo = login.findViewById(R.id.iv_login_yuanjian_logo);
        for (int i = 0; i < 3; i++) {
            logo.performClick();
        }
        login.ipAddressEdit.setText(cs);
        login.wsAddressEdit.setText(WS);
        login.accountEdit.setText(user);
        login.passwordEdit.setText(pwd);
        // The click only starts the login; results come later, so callers wait before checking.
        login.findViewById(R.id.btn_login_logbutton).performClick();
    }

    static String started(LoginActivity login) {
        // peek leaves the intent queued, so repeated calls keep seeing the same started activity.
        Intent next = shadowOf(login).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    static void loginOk(LoginActivity login, String user, String pwd) throws InterruptedException {
        type(login, "127.0.0.1", user, pwd);
        waitFor(() -> started(login) != null);
        // The wait can time out silently; this assert is what fails the test when no activity was
        // started.
        assertEquals(MainActivity.class.getName(), started(login));
    }

    @Test
    public void startLoginThenTheNextStartShowsTheAccount() throws Exception {
        LoginActivity first = launch().get();
        // Nothing is saved yet, so the first start shows an empty account.
        assertEquals("", first.accountEdit.getText().toString());
        loginOk(first, "demo", "demo123");
        // A second start reads back the account and password the login saved and keeps the server
        // fields hidden.
        LoginActivity next = launch().get();
        assertEquals("demo", next.accountEdit.getText().toString());
        assertEquals("demo123", next.passwordEdit.getText().toString());
        assertEquals(View.GONE, next.ipAddressEdit.getVisibility());
    }

    @Test
    public void eachFailureGivesItsTip() throws Exception {
        LoginActivity login = launch().get();
        // Each row holds the server address, account and password typed, followed by the tip
        // expected.
        String[][] cases = {
                {"127.0.0.1", "demo", "", str(R.string.account_or_password_null)},
                {"127.0.0.1", "demo", "wrong", "用户名或密码错误!"}, // the web service's message
                {"300.1.2.3", "demo", "demo123", str(R.string.family_erroripaddr)},
                // a host name whose 64-letter label no resolver can look up (no query leaves the machine)
                {"x".repeat(64) + ".example", "demo", "demo123", str(R.string.family_errordomain)},
                // web login passes, nothing listens there: the platform login returns 0, its error reaches the tip
                {"127.0.0.2", "demo", "demo123", str(R.string.result_bad_network)}};
        for (String[] c : cases) {
            // Clears the previous case's toast so waitFor stops only on this case's tip.
            ShadowToast.reset();
            type(login, c[0], c[1], c[2]);
            waitFor(() -> tip() != null);
            // The message names the address and password so a failing row can be identified.
            assertEquals(c[0] + " " + c[2], c[3], tip());
        }
        // a web service that answers with nothing: the login fails with its tip
        HttpServer silent = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        silent.createContext("/", x -> {
            // A length of -1 sends headers with no body.
            x.sendResponseHeaders(200, -1);
            x.close();
        });
        silent.start();
        ShadowToast.reset();
        login.wsAddressEdit.setText("127.0.0.1:" + silent.getAddress().getPort());
        login.findViewById(R.id.btn_login_logbutton).performClick();
        waitFor(() -> tip() != null);
        // Stopped only after the tip, so the login has already had its reply.
        silent.stop(0);
        assertEquals(str(R.string.login_fail), tip());
        // A failed login must also dismiss its loading dialog.
        assertTrue(!login.loadingDialog.isShowing());
        ShadowToast.reset();
        AppHost.useNetwork(-1);
        type(login, "127.0.0.1", "demo", "demo123");
        // With no network the tip is there as soon as the click returns, without any wait, and
        // nothing is started.
        assertEquals(str(R.string.network_exception), tip());
        assertNull(started(login));
    }

    /** Back on the login screen closes the app: the service is unbound once. */
    @Test
    public void backLeavesTheApp() {
        ActivityController<LoginActivity> controller = launch();
        LoginActivity login = controller.get();
        // Back asks the screen to finish instead of leaving it in place.
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(login.isFinishing());
        // Pause and stop are where the service gets unbound; frequency 1 means the connection was
        // unbound exactly once, not twice.
        controller.pause().stop();
        Object connection = ReflectionHelpers.getField(login, "serviceConnection");
        assertEquals(1, Collections.frequency(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections(), connection));
    }

    @Test
    public void mobileDataAsksFirst() throws Exception {
        // A mobile connection makes the login ask before using data.
        AppHost.useNetwork(ConnectivityManager.TYPE_MOBILE);
        LoginActivity login = launch().get();
        type(login, "127.0.0.1", "guest", "guest123");
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(str(R.string.use_mobile_data),
                ((TextView) ask.findViewById(R.id.dialog_tv_prompt_content)).getText().toString());
        assertNull(started(login));
        // Confirming the prompt goes on with the login.
        ask.findViewById(R.id.dialog_btn_prompt_ensure).performClick();
        waitFor(() -> started(login) != null);
        assertEquals(MainActivity.class.getName(), started(login));
    }

    @Test
    public void savedAccountsFieldsAndServerAddress() throws Exception {
        PreferencesHelper prefs = new PreferencesHelper(RuntimeEnvironment.getApplication());
        // Saved accounts are stored as a count plus account_1 to account_N.
        prefs.put("accountcount", 3);
        prefs.put("account_1", "a");
        prefs.put("account_2", "b");
        prefs.put("account_3", "c");
        prefs.put("lately_account", "b");
        prefs.put("lately_password", "pb");
        ActivityController<LoginActivity> controller = launch().windowFocusChanged(true);
        LoginActivity login = controller.get();
        assertEquals("b", login.accountEdit.getText().toString());

        // drop-down: delete "a" while "b" is shown, then pick "c"
        login.findViewById(R.id.iv_login_dropdown_account).performClick();
        // 200 ms of looper time lets the drop-down window show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(login.dropDownWindow.isShowing());
        ListView rows = (ListView) login.dropDownWindow.getContentView().findViewById(R.id.lv_dropDown);
        assertEquals(3, rows.getChildCount());
        // Deleting row 0 ("a") moves b and c down to slots 1 and 2, lowers the count to 2 and
        // keeps the shown account b.
        rows.getChildAt(0).findViewById(R.id.delImage).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, prefs.getInt("accountcount", 0));
        assertEquals("b", prefs.getString("account_1"));
        assertEquals("c", prefs.getString("account_2"));
        assertEquals("b", prefs.getString("lately_account"));
        assertEquals(2, rows.getChildCount());
        // Picking row 1, now "c", fills the account field and closes the drop-down.
        rows.getChildAt(1).findViewById(R.id.item_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("c", login.accountEdit.getText().toString());
        assertTrue(!login.dropDownWindow.isShowing());

        // show password, clear buttons
        login.showPasswordCheckBox.performClick();
        assertTrue(!(login.passwordEdit.getTransformationMethod() instanceof PasswordTransformationMethod));
        login.showPasswordCheckBox.performClick();
        assertTrue(login.passwordEdit.getTransformationMethod() instanceof PasswordTransformationMethod);
        // The clear buttons empty both fields and then hide themselves.
        login.clearAccountButton.performClick();
        login.clearPasswordButton.performClick();
        assertEquals("", login.accountEdit.getText().toString() + login.passwordEdit.getText());
        assertEquals(View.GONE, login.clearAccountButton.getVisibility());
        assertEquals(View.GONE, login.clearPasswordButton.getVisibility());

        // server fields: two taps do nothing, the third shows them; reset empties them and the saved ones
        prefs.put("login_cs_address", "127.0.0.1");
        View logo = login.findViewById(R.id.iv_login_yuanjian_logo);
        logo.performClick();
        logo.performClick();
        assertEquals(View.GONE, login.ipAddressEdit.getVisibility());
        logo.performClick();
        assertEquals(View.VISIBLE, login.ipAddressEdit.getVisibility());
        assertEquals(View.VISIBLE, login.wsAddressEdit.getVisibility());
        login.ipAddressEdit.setText("1.2.3.4");
        login.wsAddressEdit.setText(WS);
        // Reset empties both server fields and the saved login_cs_address.
        login.findViewById(R.id.btn_login_reset_address).performClick();
        assertEquals("", login.ipAddressEdit.getText().toString() + login.wsAddressEdit.getText());
        assertEquals("", prefs.getString("login_cs_address"));
    }
}
