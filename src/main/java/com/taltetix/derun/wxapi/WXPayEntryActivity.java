/*
 * Receives WeChat's results for this app and shows the payment outcome. When the activity is
 * created or reused, the intent is handed to the WeChat API, which calls back onReq or onResp on
 * this class. onResp first closes this page. It then acts only on pay responses: a success closes
 * the pay screen and opens the paid-success screen, a cancel or failure shows a short toast.
 */
package com.taltetix.derun.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.taltetix.derun.info.order.course.PaidSuccessActivity;
import com.taltetix.derun.info.order.course.PayActivity;
import com.taltetix.first.util.ActivityManager;
import com.taltetix.first.util.Help;
import com.taltetix.first.util.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 我自己的微信支付回调
 */

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and reused by onNewIntent, so a second result reaching the same instance
     * goes through the same handle.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls return it rather than the one that
        // started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    //微信发送的请求将回调到onReq方法
    @Override
    public void onReq(BaseReq baseReq) {
        Log.e("TAG", "onReq: 1111111111");
    }

    //发送到微信请求的响应结果将回调到onResp方法
    @Override
    public void onResp(BaseResp resp) {

        //立即关闭当前页面
        finish();

        // Responses of other types pass through here and only close the page.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Both tests pass only when errCode is 0, which is treated as a successful payment.
            if (String.valueOf(resp.errCode) == "0" ||
                    String.valueOf(resp.errCode).equals("0")) {
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                // Closes the pay screen so that going back from the success page does not return
                // to it.
                ActivityManager.getInstance().finishActivity(PayActivity.class);
                Bundle bundle=new Bundle();
                // State 1 is the value this class sends to PaidSuccessActivity on success, through
                // Help's Jump.
                bundle.putInt("state",1);
                Help.getHelp().Jump(this,PaidSuccessActivity.class,bundle);
            } else {
                // errCode -2 is reported as a cancel, and any other non-zero code as a failure,
                // for example -1.
                if ( resp.errCode == -2) {
                    ToastUtil.showShort(this, "取消支付");
                } else {
                    ToastUtil.showShort(this, "支付失败");
                }
            }
        }
    }
}
