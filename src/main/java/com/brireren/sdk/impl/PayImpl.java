/*
 * Drives an in-app payment as a singleton. pay stores the activity, PayInfo and callback and
 * fetches the allowed pay ways, then shows a PayDialog. The user's choice places an order, which
 * is handed to the Alipay or WeChat helper. Each network step shows a loading dialog on start and
 * dismisses it on end. All state lives in shared fields, so a new pay call overwrites the
 * activity, order and callback of one still in progress. Outcomes reach the caller through
 * paySuccess or payError, which log and, on success, also record the payment event.
 */
package com.brireren.sdk.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.brireren.sdk.bean.PayInfo;
import com.brireren.sdk.callback.HttpCallback;
import com.brireren.sdk.callback.PayCallBack;
import com.brireren.sdk.http.RequestHelper;
import com.brireren.sdk.other.AlipayHelper;
import com.brireren.sdk.other.WeChatPayHelper;
import com.brireren.sdk.ui.dialog.LoadingDialog;
import com.brireren.sdk.ui.dialog.PayDialog;
import com.brireren.sdk.utils.EventCountUtils;
import com.brireren.sdk.utils.JsonUtils;
import com.brireren.sdk.utils.LogUtils;

import java.util.List;

public class PayImpl {

    private PayInfo payInfo;
    private PayCallBack payCallBack;
    private Activity activity;
    private PayDialog payDialog;


    /**
     * pay sets this to wechat, and onPayClick overwrites it with the user's choice before getOrder
     * reads it, so this alipay default is not what an order uses.
     */
    private String payType = PAY_TYPE_ALIPAY;

    public static final String PAY_TYPE_ALIPAY = "alipay";
    public static final String PAY_TYPE_WECHAT = "wechat";



    private LoadingDialog dialogLoading;
    public void showLoading(String msg) {
        // Made again when the activity of the current pay call changes.
        if (dialogLoading == null || dialogLoading.getOwnerActivity() != activity) {
            dialogLoading = new LoadingDialog(activity);
        }
        if (!TextUtils.isEmpty(msg)){
            dialogLoading.setLoadingMsg(msg);
        }
        // Showing a dialog on a finishing activity can fail with a window error, so in that case
        // the dialog is prepared but not shown.
        if (!activity.isFinishing()){
            dialogLoading.show();
        }
    }

    public void dismissLoading() {
        if (dialogLoading != null) {
            dialogLoading.dismiss();
        }
    }

    private PayImpl() {
    }

    public static PayImpl getInstance() {
        return Instance.mInstance;
    }


    public void pay(Activity _activity, PayInfo _payInfo, PayCallBack _payCallBack) {
        LogUtils.i("支付.");
        LogUtils.i(_payInfo.toString());
        payCallBack = _payCallBack;
        activity = _activity;
        payInfo = _payInfo;
        payType = PAY_TYPE_WECHAT;
        getPayList();
    }

    private void getPayList() {
        RequestHelper.getPayList(activity, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
                showLoading("校验支付状态");
            }

            @Override
            public void onHttpEnd() {
                super.onHttpEnd();
                dismissLoading();
            }

            @Override
            public void onHttpSuccess(String data) {
                List<String>payList = JsonUtils.getJSONArrayToStringList(data);
                // A null or empty list fails the payment at once, without showing the choice
                // dialog.
                if (payList == null || payList.size() == 0){
                    payError("后台支付配置有误");
                    return;
                }

                payDialog = new PayDialog(activity, payList, new PayDialog.onPayWayClick() {
                    @Override
                    public void onPayClick(String payWay) {
                        payType = payWay;
                        getOrder();
                    }

                    // Closing the choice dialog without picking a way is reported to the caller as
                    // an error with a cancel message.
                    @Override
                    public void onCancel() {
                        payError("支付取消");
                    }
                });
                payDialog.show();
            }

            @Override
            public void onHttpError(String msg) {
                payError(msg);
            }
        });
    }

    private void getOrder() {
        LogUtils.i("下单：" + payType);
        RequestHelper.getOrder(activity, payType, payInfo, new HttpCallback() {

            @Override
            public void onHttpStart() {
                super.onHttpStart();
                showLoading("正在下单");
            }

            @Override
            public void onHttpEnd() {
                super.onHttpEnd();
                dismissLoading();
            }

            @Override
            public void onHttpSuccess(String data) {
                // An empty order body is reported as an error, so the appended data is empty in
                // that message.
                if (TextUtils.isEmpty(data)) {
                    payError("服务器下单出错：" + data);
                    return;
                }
                getOrderSuccess(data);
            }

            @Override
            public void onHttpError(String msg) {
                payError(msg);
            }
        });
    }

    private void getOrderSuccess(String data) {
        // Alipay reports its result through the callback below. For WeChat only the raw order data
        // is passed on, so that outcome reaches payCallBack only if paySuccess or payError is
        // called from outside this class. A pay way matching neither constant does nothing here.
        if (payType.equals(PAY_TYPE_ALIPAY)) {
            String orderInfo = JsonUtils.getStringValue(data, "orderInfo");
            AlipayHelper.pay(activity, orderInfo, new PayCallBack() {
                @Override
                public void onSuccess() {
                    paySuccess();
                }

                @Override
                public void onError(String msg) {
                    payError(msg);
                }
            });
        } else if (payType.equals(PAY_TYPE_WECHAT)) {
            WeChatPayHelper.pay(activity, data);
        }
    }


    /**
     * Public so code outside this class can finish a payment; it records the payInfo of the latest
     * pay call.
     */
    public void paySuccess() {
        LogUtils.i("支付成功");
        EventCountUtils.pay(payInfo);
        if (payCallBack != null) {
            payCallBack.onSuccess();
        }
    }


    public void payError(String msg) {
        LogUtils.i("支付失败：" + msg);
        if (payCallBack != null) {
            payCallBack.onError(msg);
        }
    }


    private static class Instance {
        private static PayImpl mInstance = new PayImpl();
    }

}
