package com.tg.app.root.activity;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tg.standin.PlatformStandIn;
import com.zentalix.yuanjian.family.Utils.service.MsgService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

/** What the phone gives the app and Robolectric does not: the platform's servers and a running MsgService to bind. */
public final class AppHost {
    public static final int WEB_PORT = 8080;

    private AppHost() {
    }

    public static MsgService start() throws Exception {
        PlatformStandIn.start(new File("stubs/platform/sample-data.json"), "127.0.0.1", 13000, WEB_PORT);
        Application app = RuntimeEnvironment.getApplication();
        MsgService service = Robolectric.setupService(MsgService.class);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MsgService.class), service.onBind(null));
        useNetwork(ConnectivityManager.TYPE_WIFI);
        return service;
    }

    /** The phone's active connection: a ConnectivityManager type, or -1 for none. */
    public static void useNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }
}
