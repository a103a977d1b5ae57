package com.tg.app.root.activity;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.tg.cxzk.bm.R;

import com.tg.standin.PlatformStandIn;
import com.zentalix.yuanjian.family.Utils.service.MsgService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the phone gives the app and Robolectric does not: the platform's servers and a running MsgService to bind. */
public final class AppHost {
    public static final int WEB_PORT = 8080;

    /**
     * Static helpers only; no instances.
     */
    private AppHost() {
    }

    public static MsgService start() throws Exception {
        // Tests that restart the platform mid-run pass this same file, host and ports.
        PlatformStandIn.start(new File("stubs/platform/sample-data.json"), "127.0.0.1", 13000, WEB_PORT);
        Application app = RuntimeEnvironment.getApplication();
        // setupService creates the service and runs its onCreate.
        MsgService service = Robolectric.setupService(MsgService.class);
        // Any activity that binds the MsgService component then receives this binder, which
        // onBind(null) returned, in its connection.
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MsgService.class), service.onBind(null));
        // A connected Wi-Fi network keeps the login from stopping at the network check or the
        // mobile-data prompt.
        useNetwork(ConnectivityManager.TYPE_WIFI);
        return service;
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 50 ms of real time so worker threads can progress, then advances the
        // main looper by 50 ms to run posted and delayed messages. After 300 rounds (about 15 s)
        // it simply returns, leaving the check to the caller.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The text of the latest tip (ToolUtils' custom toast), or null. */
    public static String tip() {
        Toast toast = ShadowToast.getLatestToast();
        // The tip is a custom-view toast, so its text comes from tv_toast_text rather than from a
        // toast message.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_toast_text)).getText().toString();
    }

    /** Logs in as demo on the login screen; returns the intent it starts the map with. */
    public static Intent loginIntent() throws InterruptedException {
        // A fresh screen: the server fields are filled directly, without the three logo taps that
        // show them.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.ipAddressEdit.setText("127.0.0.1");
        login.wsAddressEdit.setText("127.0.0.1:" + WEB_PORT);
        login.accountEdit.setText("demo");
        login.passwordEdit.setText("demo123");
        login.findViewById(R.id.btn_login_logbutton).performClick();
        // peek leaves the intent queued, and getNextStartedActivity then takes it off the queue
        // and returns it.
        waitFor(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        return Shadows.shadowOf(login).getNextStartedActivity();
    }

    /** The phone's active connection: a ConnectivityManager type, or -1 for none. */
    public static void useNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type clears the active network so getActiveNetworkInfo returns null;
        // otherwise it reports a connected, available network of that type with subtype 0.
        Shadows.shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }
}
