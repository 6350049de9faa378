// Stand-in for blankj utilcode's Utils: holds the Application that ToastUtils and NetworkUtils use.
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {
    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        if (app == null) throw new NullPointerException("Utils.init(Application) was not called");
        return app;
    }
}
