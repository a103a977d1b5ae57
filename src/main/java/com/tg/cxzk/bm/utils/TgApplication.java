package com.tg.cxzk.bm.utils;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.tg.app.root.activity.LoginActivity;
import com.zentalix.yuanjian.family.Utils.CrashHandler;
import com.zentalix.yuanjian.family.Utils.ProtocolConstant;

/**
 * The app: holds the web-service user id; at start installs the crash log, follows connectivity
 * and brings up the login screen's notice when the account logs in elsewhere.
 */
public class TgApplication extends Application {
    /**
     * 0 until setUserId is called; it is kept only in memory and is lost when the process ends.
     */
    private int userId;

    @Override
    public void onCreate() {
        super.onCreate();
        // Installed before the receivers are registered, so a throw later in start-up is also
        // handled.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        registerReceiver(new NetReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Starting an activity from a non-activity context needs NEW_TASK. CLEAR_TASK
                // drops every screen in the task, so login is left alone.
                startActivity(new Intent(context, LoginActivity.class).putExtra("account_login_in_other_place", true)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        }, new IntentFilter(ProtocolConstant.ACTION_ACCOUNT_LOGIN_IN_OTHER_PLACE));
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
