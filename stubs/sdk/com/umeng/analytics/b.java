// Stand-in for Umeng analytics' com.umeng.analytics.b (analytics service, not served).
package com.umeng.analytics;

public final class b {
    /** A send delay within the window (ms), spread by device id so devices do not send together. */
    public static long a(int window, String deviceId) {
        return deviceId == null ? 0 : Math.floorMod(deviceId.hashCode(), window);
    }
}
