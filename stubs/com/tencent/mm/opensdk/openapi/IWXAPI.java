// Stand-in for the WeChat SDK: no WeChat app, so nothing is sent.
package com.tencent.mm.opensdk.openapi;

import android.util.Log;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class IWXAPI {

    public boolean sendReq(PayReq r) {
        Log.i("WeChatStub", "not sent: " + String.join(" ", r.appId, r.partnerId, r.prepayId, r.nonceStr, r.timeStamp, r.packageValue, r.sign));
        return false;
    }
}
