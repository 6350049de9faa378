// Stand-in for the NetEase live player SDK's thread pool (obfuscated name a): one named HandlerThread
// per name, made on first use.
package com.netease.neliveplayer.util.d;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;
import java.util.Map;

public final class a {
    private static final a INSTANCE = new a();
    private final Map<String, Handler> handlers = new HashMap<>();

    private a() {
    }

    public static a a() {
        return INSTANCE;
    }

    /** A handler on the thread of that name; a thread that has quit is replaced. */
    public synchronized Handler a(String name) {
        Handler handler = handlers.get(name);
        if (handler == null || !handler.getLooper().getThread().isAlive()) {
            HandlerThread thread = new HandlerThread(name);
            thread.start();
            handler = new Handler(thread.getLooper());
            handlers.put(name, handler);
        }
        return handler;
    }
}
