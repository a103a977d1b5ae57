// Stand-in for a piece of the Umeng analytics SDK (u.aly.f, not served): the send policy, here
// never received from a server, so every value is the caller's default.
package u.aly;

import android.content.Context;

public final class f {
    public static f a(Context context) {
        return new f();
    }

    public a b() {
        return new a();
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
