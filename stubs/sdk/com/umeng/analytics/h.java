// Stand-in for Umeng analytics' com.umeng.analytics.h (analytics service, not served): the shared
// store of pending reports, here always empty.
package com.umeng.analytics;

import android.content.Context;

public final class h {
    public static h a(Context context) {
        return new h();
    }

    /** True when there is nothing to send. */
    public boolean g() {
        return true;
    }
}
