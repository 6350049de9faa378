// Stand-in for JPush's JPushInterface: keeps this device's alias and tags in the preferences file
// "cn.jpush.android" (keys "alias" and "tags"). setAliasAndTags answers its TagAliasCallback on the
// main thread, always with code 0. The calls with a sequence number answer only an app receiver of
// push results, which this app does not have, so they just keep the change.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class JPushInterface {
    /** Nothing to set up here. Kept so the Application can call it. */
    public static void init(Context context) {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("cn.jpush.android", Context.MODE_PRIVATE);
    }

    /** A null alias or null tags leave that part as it is; "" clears the alias, an empty set the tags. */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags, final TagAliasCallback callback) {
        SharedPreferences.Editor edit = prefs(context).edit();
        if (alias != null) edit.putString("alias", alias);
        if (tags != null) edit.putStringSet("tags", new LinkedHashSet<>(tags));
        edit.apply();
        new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(0, alias, tags));
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove("alias").apply();
    }

    /** Replaces all tags; null counts as none. */
    public static void setTags(Context context, int sequence, Set<String> tags) {
        prefs(context).edit().putStringSet("tags", tags == null ? Collections.<String>emptySet() : new LinkedHashSet<>(tags)).apply();
    }

    /** Removes the given tags; null removes none. */
    public static void deleteTags(Context context, int sequence, Set<String> tags) {
        Set<String> kept = new LinkedHashSet<>(prefs(context).getStringSet("tags", Collections.<String>emptySet()));
        if (tags != null) kept.removeAll(tags);
        prefs(context).edit().putStringSet("tags", kept).apply();
    }
}
