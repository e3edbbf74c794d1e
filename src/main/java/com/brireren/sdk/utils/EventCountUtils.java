/*
 * Reports a completed payment to the backend's /pay/event endpoint and only logs the outcome;
 * nothing reaches the caller, so a failed report leaves the payment result unchanged.
 */
package com.brireren.sdk.utils;

import com.brireren.sdk.bean.PayInfo;
import com.brireren.sdk.callback.HttpCallback;
import com.brireren.sdk.http.RequestHelper;

public class EventCountUtils {

    public static void pay(PayInfo payInfo) {
        RequestHelper.payEvent(payInfo, new HttpCallback() {
            @Override
            public void onHttpSuccess(String data) {
                LogUtils.i("支付事件已上报");
            }

            @Override
            public void onHttpError(String msg) {
                LogUtils.e("支付事件上报失败：" + msg);
            }
        });
    }
}
