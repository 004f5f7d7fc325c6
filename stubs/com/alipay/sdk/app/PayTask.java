// Billing stand-in for the Alipay SDK's PayTask (not the real SDK): always answers "unpaid".
package com.alipay.sdk.app;

import android.app.Activity;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /**
     * Ignores both arguments; the real SDK opens Alipay checkout.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> r = new HashMap<>();
        r.put("resultStatus", "6001"); // user cancelled: never paid
        r.put("memo", "支付不可用（替身）");
        r.put("result", "");
        return r;
    }
}
