/*
 * Builds GET requests to the backend, each carrying the current init token plus optional
 * name/value query pairs, and runs them on a new thread. The reply is read as a JSON envelope:
 * code 0 hands the data field to onHttpSuccess, and any other code hands msg to onHttpError, both
 * on the main looper right after onHttpEnd. Network failures are turned into a code -1 envelope,
 * so callers see a single error path.
 */
package com.brireren.sdk.http;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.brireren.sdk.bean.PayInfo;
import com.brireren.sdk.callback.HttpCallback;
import com.brireren.sdk.impl.InitImpl;
import com.brireren.sdk.utils.JsonUtils;
import com.brireren.sdk.utils.LogUtils;

import java.net.URL;
import java.util.Scanner;

public class RequestHelper {

    //后台地址
    public static String BASE_URL = "http://localhost:8080";

    public static void getInit(Activity activity, HttpCallback callback) {
        get("/init", callback);
    }

    public static void getPayList(Activity activity, HttpCallback callback) {
        get("/pay/list", callback);
    }

    /**
     * payInfo must not be null; price is sent as its decimal string, e.g. 105 becomes "105".
     */
    public static void getOrder(Activity activity, String payType, PayInfo payInfo, HttpCallback callback) {
        get("/pay/order", callback, "pay_type", payType, "order_id", payInfo.orderId,
                "product_name", payInfo.productName, "price", "" + payInfo.price);
    }

    public static void payEvent(PayInfo payInfo, HttpCallback callback) {
        get("/pay/event", callback, "order_id", payInfo.orderId, "price", "" + payInfo.price);
    }

    /**
     * params alternate names and values; an odd count throws ArrayIndexOutOfBoundsException at
     * params[i + 1].
     */
    private static void get(String path, HttpCallback callback, String... params) {
        callback.onHttpStart();
        String token = InitImpl.getInstance().getToken();
        // With no token yet, an empty token parameter is sent, so the request still goes out
        // before initialization.
        Uri.Builder url = Uri.parse(BASE_URL + path).buildUpon().appendQueryParameter("token", token == null ? "" : token);
        for (int i = 0; i < params.length; i += 2) {
            url.appendQueryParameter(params[i], params[i + 1]);
        }
        new Thread(() -> {
            String json;
            try {
                // The \A delimiter makes next() return the whole stream as one token; an empty
                // body throws and so lands in the network-error branch.
                json = new Scanner(new URL(url.toString()).openStream(), "UTF-8").useDelimiter("\\A").next();
            } catch (Exception e) {
                LogUtils.e(path + " 请求失败：" + e);
                json = "{\"code\":-1,\"msg\":\"网络错误\"}";
            }
            final String response = json;
            new Handler(Looper.getMainLooper()).post(() -> {
                callback.onHttpEnd();
                // A body that is not JSON or has no code reads as 0 here and is handled as success
                // with empty data.
                if (JsonUtils.getIntValue(response, "code") != 0) {
                    callback.onHttpError(JsonUtils.getStringValue(response, "msg"));
                } else {
                    callback.onHttpSuccess(JsonUtils.getStringValue(response, "data"));
                }
            });
        }).start();
    }
}
