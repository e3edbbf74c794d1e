/*
 * Copies the backend's WeChat order JSON fields into a PayReq and hands it to the WeChat API; only
 * a failed send is reported here, through PayImpl's payError.
 */
package com.brireren.sdk.other;

import android.app.Activity;

import com.brireren.sdk.impl.PayImpl;
import com.brireren.sdk.utils.JsonUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatPayHelper {

    public static void pay(Activity activity, String orderJson) {
        PayReq req = new PayReq();
        // Missing keys become empty strings through optString, not null.
        req.appId = JsonUtils.getStringValue(orderJson, "appid");
        req.partnerId = JsonUtils.getStringValue(orderJson, "partnerid");
        req.prepayId = JsonUtils.getStringValue(orderJson, "prepayid");
        req.nonceStr = JsonUtils.getStringValue(orderJson, "noncestr");
        req.timeStamp = JsonUtils.getStringValue(orderJson, "timestamp");
        req.packageValue = JsonUtils.getStringValue(orderJson, "package");
        req.sign = JsonUtils.getStringValue(orderJson, "sign");
        // The appid from the order is also used to create the API instance.
        if (!WXAPIFactory.createWXAPI(activity, req.appId).sendReq(req)) {
            PayImpl.getInstance().payError("微信支付请求发送失败");
        }
    }
}
