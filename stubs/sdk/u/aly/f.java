// Stand-in for a piece of the Umeng analytics SDK (u.aly.f, not served): the send policy, here
// never received from a server, so every value is the caller's default.
package u.aly;

import android.content.Context;

public final class f {
    private static f instance;
    private final a policy = new a();

    private f() {}

    public static synchronized f a(Context context) {
        if (instance == null) {
            instance = new f();
        }
        return instance;
    }

    public a b() {
        return policy;
    }

    public static final class a {
        /** Send interval (ms). */
        public long a(long defaultValue) {
            return defaultValue;
        }

        /** Latency window (ms). */
        public int b(int defaultValue) {
            return defaultValue;
        }
    }
}
