// Stand-in for Alipay's PayTask (Alipay can't be had here): every payment answers resultStatus "6001"
// (cancelled by the user, unpaid) unless a test sets testPaid, which answers "9000" (paid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** For tests only. */
    public static boolean testPaid;

    public PayTask(Activity activity) {
    }

    /** Answers at once (the real call blocks until the user is done, so callers run it off the main thread). */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", testPaid ? "9000" : "6001");
        return result;
    }
}
