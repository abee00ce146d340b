/*
 * Stand-in for the JPush Android client's JPushInterface (the client is not served by any
 * registry, and the push service can't be had). setAliasAndTags keeps the alias and tags on the
 * device, in the preferences file "jpush", and answers the callback with 0 (success).
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {
    public static final String PREFS = "jpush";

    public static void setAliasAndTags(Context context, String alias, Set<String> tags,
            TagAliasCallback callback) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        sp.edit().putString("alias", alias)
                .putStringSet("tags", tags == null ? new HashSet<String>() : new HashSet<String>(tags))
                .commit();
        if (callback != null) {
            // The callback runs at once on the caller's thread. The JPush client instead answers
            // later, after contacting its server.
            callback.gotResult(0, alias, tags);
        }
    }
}
