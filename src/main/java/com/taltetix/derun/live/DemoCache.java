package com.taltetix.derun.live;

import android.content.Context;

/**
 * The app context, for the chat classes that have no Context.
 */
public class DemoCache {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        DemoCache.context = context.getApplicationContext();
    }

    public static void setAccount(String account) {
    }
}
