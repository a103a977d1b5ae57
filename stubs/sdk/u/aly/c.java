// Stand-in for a piece of the Umeng analytics SDK (u.aly.c, not served): the device id.
package u.aly;

import android.content.Context;
import android.provider.Settings;

public final class c {
    public static String a(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
