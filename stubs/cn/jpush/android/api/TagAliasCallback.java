/*
 * Stand-in for JPush's cn.jpush.android.api.TagAliasCallback: the result of setAlias
 * (0 = success, the alias, the tags).
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
