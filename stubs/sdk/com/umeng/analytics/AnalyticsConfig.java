// Stand-in for Umeng analytics' com.umeng.analytics.AnalyticsConfig (analytics service, not served).
package com.umeng.analytics;

public final class AnalyticsConfig {
    /** Latency window (ms) before a send; 0 = not configured. */
    public static int sLatentWindow;
}
