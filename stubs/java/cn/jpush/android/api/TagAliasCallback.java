/*
 * Stand-in for the JPush Android client's TagAliasCallback (the client is not served by any
 * registry): answers a setAliasAndTags call with its response code, alias and tags.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
