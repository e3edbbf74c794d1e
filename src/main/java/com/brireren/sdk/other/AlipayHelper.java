/*
 * Calls the Alipay SDK's payV2 and posts the outcome back to the activity's UI thread, mapping
 * resultStatus 9000 to onSuccess and any other status, including null, to onError with the status
 * appended.
 */
package com.brireren.sdk.other;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.brireren.sdk.callback.PayCallBack;

public class AlipayHelper {

    // PayTask blocks, so it runs off the main thread.
    public static void pay(Activity activity, String orderInfo, PayCallBack payCallBack) {
        new Thread(() -> {
            String status = new PayTask(activity).payV2(orderInfo, true).get("resultStatus");
            activity.runOnUiThread(() -> {
                if ("9000".equals(status)) {
                    payCallBack.onSuccess();
                } else {
                    payCallBack.onError("支付宝支付失败：" + status);
                }
            });
        }).start();
    }
}
