// Stand-in for Umeng analytics' com.umeng.analytics.h (analytics service, not served): the shared
// store of pending reports, here always empty.
package com.umeng.analytics;

import android.content.Context;

public final class h {
    private static h instance;

    private h() {}

    public static synchronized h a(Context context) {
        if (instance == null) {
            instance = new h();
        }
        return instance;
    }

    /** True when there is nothing to send. */
    public boolean g() {
        return true;
    }
}
