package com.taltetix.derun.pay;

import android.app.Activity;
import android.os.Bundle;

import com.alipay.sdk.app.PayTask;
import com.taltetix.derun.info.order.course.PaidSuccessActivity;
import com.taltetix.derun.info.order.course.PayActivity;
import com.taltetix.first.util.ActivityManager;
import com.taltetix.first.util.Help;
import com.taltetix.first.util.ToastUtil;

import java.util.Map;

/**
 * Alipay payment of an order. PayTask runs off the main thread; its answer is handled on the main
 * thread the way WXPayEntryActivity handles WeChat's.
 */
public class PayZFB {
    private Activity activity;

    /**
     * state is the pay screen's own extra. The result screen is opened with state 1 whatever it is,
     * as after a WeChat payment.
     */
    public PayZFB(Activity activity, int state) {
        this.activity = activity;
    }

    public void payZfb(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onResult(result.get("resultStatus"));
                    }
                });
            }
        }).start();
    }

    /**
     * "9000" is paid and "6001" cancelled by the user; anything else failed.
     */
    private void onResult(String resultStatus) {
        if ("9000".equals(resultStatus)) {
            ToastUtil.showShort(activity, "支付成功");
            ActivityManager.getInstance().finishActivity(PayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("state", 1);
            Help.getHelp().Jump(activity, PaidSuccessActivity.class, bundle);
        } else if ("6001".equals(resultStatus)) {
            ToastUtil.showShort(activity, "取消支付");
        } else {
            ToastUtil.showShort(activity, "支付失败");
        }
    }
}
