// Stand-in for JPush's cn.jpush.android.api.TagAliasCallback (push service, not served): the type of
// JPushInterface.setAliasAndTags' callback, which the app passes as null.
package cn.jpush.android.api;

/**
 * Empty in this stub, unlike JPush's interface, which declares gotResult(code, alias, tags).
 */
public interface TagAliasCallback {
}
