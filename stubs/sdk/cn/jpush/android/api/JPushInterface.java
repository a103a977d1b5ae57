// Stand-in for JPush's cn.jpush.android.api.JPushInterface (push service, not served): no push
// server is reached; the alias and tags are accepted and reported as set.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public final class JPushInterface {
    private JPushInterface() {}

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        if (callback != null) {
            callback.gotResult(0, alias, tags);
        }
    }
}
