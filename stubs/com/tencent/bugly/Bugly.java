// Stand-in for Bugly: there is no crash or upgrade server here, so init sets nothing up.
package com.tencent.bugly;

import android.content.Context;

public final class Bugly {
    public static void init(Context context, String appId, boolean debug) {
    }
}
