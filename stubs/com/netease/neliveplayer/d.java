// Stand-in for the NetEase live player SDK's globals (obfuscated name d): the Context the player code
// works in, and its settings. init(Context) must run before b.java's log uploader is made.
package com.netease.neliveplayer;

import android.content.Context;

public final class d {
    private static final d INSTANCE = new d();
    private static Context context;

    /** Whether the SDK uploads its logs. */
    public boolean a = true;

    private d() {
    }

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static d b() {
        return INSTANCE;
    }

    public static Context a() {
        if (context == null) throw new IllegalStateException("d.init(Context) was not called");
        return context;
    }
}
