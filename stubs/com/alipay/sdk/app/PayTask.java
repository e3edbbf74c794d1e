// Stand-in for the Alipay SDK: every pay is unpaid.
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.Collections;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Log.i("AlipayStub", "unpaid: " + orderInfo);
        return Collections.singletonMap("resultStatus", "6001");
    }
}
