// Stand-in for Umeng analytics' com.umeng.analytics.MobclickAgent (analytics service, not served):
// records nothing and sends nothing.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onProfileSignIn(String userId) {
    }
}
