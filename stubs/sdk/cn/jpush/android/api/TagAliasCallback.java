// Stand-in for JPush's cn.jpush.android.api.TagAliasCallback (push service, not served).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    /** code 0: the alias and tags were set. */
    void gotResult(int code, String alias, Set<String> tags);
}
