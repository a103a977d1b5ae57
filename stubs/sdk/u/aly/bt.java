// Stand-in for a piece of the Umeng analytics SDK (u.aly.bt, not served): its log.
package u.aly;

import android.util.Log;

public final class bt {
    public static void b(String tag, String message, Exception e) {
        Log.w(tag, message, e);
    }
}
