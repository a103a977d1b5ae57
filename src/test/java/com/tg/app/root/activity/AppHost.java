package com.tg.app.root.activity;

import android.app.Application;
import android.content.ComponentName;

import com.tg.standin.PlatformStandIn;
import com.zentalix.yuanjian.family.Utils.service.MsgService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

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
        return service;
    }
}
