// Stand-in for UMeng share's UMShareAPI (WeChat sign-in can't be had here). Needs no init.
// getPlatformInfo answers with the account that system properties name: "wechat.openid" (required),
// and "wechat.name"; the data map has "openid" and "name".
// With no "wechat.openid" set it cancels. Answers come on the main thread after onStart.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public final class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void setShareConfig(UMShareConfig config) {
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        final String openid = System.getProperty("wechat.openid");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (openid == null || openid.isEmpty()) {
                listener.onCancel(platform, UMAuthListener.ACTION_GET_PROFILE);
                return;
            }
            Map<String, String> data = new HashMap<>();
            data.put("openid", openid);
            data.put("name", System.getProperty("wechat.name", ""));
            listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, data);
        });
    }

    /** Nothing is kept on the device here, so the removal always completes. */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(platform, UMAuthListener.ACTION_DELETE, null));
    }

    /** Answers never come back through activity results here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
