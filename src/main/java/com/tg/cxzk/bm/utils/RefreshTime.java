package com.tg.cxzk.bm.utils;

import android.content.Context;

/**
 * The text of the alarm list's last refresh, kept across starts.
 */
public class RefreshTime {

    public static String getRefreshTime(Context context) {
        // Empty until setRefreshTime has been called once.
        return new PreferencesHelper(context).getString("refresh_time");
    }

    public static void setRefreshTime(Context context, String time) {
        new PreferencesHelper(context).put("refresh_time", time);
    }
}
