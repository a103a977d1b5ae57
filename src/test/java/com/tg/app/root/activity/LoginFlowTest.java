package com.tg.app.root.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tg.standin.PlatformStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    @After
    public void tearDown() {
        PlatformStandIn.stop();
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void loginOpensTheMap() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.ipAddressEdit.setText("127.0.0.1");
        login.wsAddressEdit.setText("127.0.0.1:" + AppHost.WEB_PORT);
        login.accountEdit.setText("demo");
        login.passwordEdit.setText("demo123");
        login.findViewById(com.tg.cxzk.bm.R.id.btn_login_logbutton).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(login).peekNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
    }
}
