// Stand-in for blankj utilcode's ToastUtils: shows a real short android.widget.Toast on the main thread.
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private static Toast last;

    /** Replaces the toast shown before, as the library does. */
    public static void showShort(final CharSequence text) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                if (last != null) last.cancel();
                last = Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT);
                last.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) show.run();
        else new Handler(Looper.getMainLooper()).post(show);
    }
}
