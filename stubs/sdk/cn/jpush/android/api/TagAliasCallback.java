// Stand-in for the JPush SDK's cn.jpush.android.api.TagAliasCallback (no push service is available here).
package cn.jpush.android.api;

import java.util.Set;

/**
 * Answer of {@link JPushInterface#setAliasAndTags}: code 0 = success.
 */
public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
