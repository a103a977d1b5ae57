// Stand-in for JPush's cn.jpush.android.api.JPushInterface (push service, not served): no push
// server is reached, so setting the alias and tags does nothing.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public final class JPushInterface {
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
    }
}
