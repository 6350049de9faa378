// Stand-in for WeChat OpenSDK's WXAPIFactory (WeChat Pay can't be had here). WeChat counts as installed
// only when the system property "wechat.installed" is "true". A PayReq sent while it is installed is
// answered as WeChat answers: the app's <package>.wxapi.WXPayEntryActivity is started with an intent
// that handleIntent turns into a PayResp whose errCode is testPayErrCode: -2 (cancelled, unpaid) unless
// a test sets 0 (paid) or another code.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public final class WXAPIFactory {
    /** For tests only: the errCode of WeChat's answer to a payment. */
    public static int testPayErrCode = -2;

    private static final String EXTRA_TYPE = "wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "wxapi_err_code";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, true);
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return isWXAppInstalled();
            }

            @Override
            public boolean isWXAppInstalled() {
                return Boolean.getBoolean("wechat.installed");
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return isWXAppInstalled();
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!isWXAppInstalled()) return false;
                if (req.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                    String pkg = context.getPackageName();
                    final Intent answer = new Intent().setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra(EXTRA_TYPE, ConstantsAPI.COMMAND_PAY_BY_WX)
                            .putExtra(EXTRA_ERR_CODE, testPayErrCode);
                    new Handler(Looper.getMainLooper()).post(() -> context.startActivity(answer));
                }
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || intent.getIntExtra(EXTRA_TYPE, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) return false;
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -2);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
