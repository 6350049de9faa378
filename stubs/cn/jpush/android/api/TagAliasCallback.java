// Stand-in for JPush's TagAliasCallback: the answer to setAliasAndTags.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    /** code 0 means done. */
    void gotResult(int code, String alias, Set<String> tags);
}
