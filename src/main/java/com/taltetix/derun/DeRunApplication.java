package com.taltetix.derun;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.Utils;
import com.lzy.okgo.OkGo;
import com.taltetix.derun.live.DemoCache;
import com.taltetix.first.util.SharedUtil;
import com.tencent.bugly.Bugly;

/**
 * Sets up, before any screen, what the screens use without a Context of their own: this instance
 * (Constants reads its strings), the saved user state, the chat context, the toasts, and the
 * network, push and upgrade services.
 */
public class DeRunApplication extends Application {
    public static DeRunApplication deRunApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        deRunApplication = this;
        SharedUtil.userInfo(this);
        DemoCache.setContext(this);
        Utils.init(this);
        OkGo.getInstance().init(this);
        JPushInterface.init(this);
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false);
    }
}
