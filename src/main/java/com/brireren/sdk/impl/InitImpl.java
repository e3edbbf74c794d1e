/*
 * Runs SDK start-up as a process-wide singleton: init asks the server through RequestHelper,
 * stores the returned token, channel, ad placement id and login flag, then reports success or
 * failure to the caller's InitCallback. hasInit only turns true once a request succeeds, so the
 * getters are meant to be read after onSuccess. Each init call clears the ready flag and tears
 * down AdManager before the new request. On success the video ad is set up only after the callback
 * has run.
 */
package com.brireren.sdk.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.brireren.sdk.ad.AdManager;
import com.brireren.sdk.callback.HttpCallback;
import com.brireren.sdk.callback.InitCallback;
import com.brireren.sdk.http.RequestHelper;
import com.brireren.sdk.utils.JsonUtils;
import com.brireren.sdk.utils.LogUtils;

public class InitImpl {

    //是否显示登录界面
    private int showLogin = 0;

    //请求token
    private String token;
    //获取渠道号
    private String channel;
    private String adParams;

    private InitCallback initCallback;

    private boolean hasInit = false;

    private InitImpl() {
    }

    public static InitImpl getInstance() {
        return Instance.mInstance;
    }


    /**
     * True before any init and whenever is_silence_login parsed to 0; any other number makes this
     * false.
     */
    public boolean isShowLogin() {
        return showLogin == 0;
    }


    public boolean hasInit() {
        return hasInit;
    }

    public String getToken() {
        return token;
    }


    public String getAdParams() {
        return adParams;
    }

    /**
     * Before a successful init this gives an empty string, even though channel may still hold a
     * value from an earlier init that has since failed.
     */
    public String getChannel() {
        if (!hasInit) {
            LogUtils.e("未初始化,获取渠道信息为空");
            return "";
        }
        return channel;
    }


    public boolean hasAd() {
        return hasInit & !TextUtils.isEmpty(adParams);
    }


    public void init(final Activity activity, InitCallback initCallback) {
        this.initCallback = initCallback;
        hasInit = false;
        LogUtils.i("初始化");
        AdManager.destroy();
        RequestHelper.getInit(activity, new HttpCallback() {
            @Override
            public void onHttpSuccess(String data) {
                token = JsonUtils.getStringValue(data, "token");
                channel = JsonUtils.getStringValue(data, "sdk_flag");
                String adData = JsonUtils.getStringValue(data, "ad_params");
                // The placement id sits inside the nested ad_params value, so it is read from that
                // sub-string rather than from data.
                adParams = JsonUtils.getStringValue(adData, "topon_placementId");
                showLogin = JsonUtils.getIntValue(data, "is_silence_login");
                initSuccess();
                if (!TextUtils.isEmpty(adParams)){
                    AdManager.videoAdInit(activity,adParams);
                }
            }

            @Override
            public void onHttpError(String msg) {
                initError(msg);
            }
        });
    }

    public void initSuccess() {
        LogUtils.i("初始化成功");
        hasInit = true;
        if (initCallback != null) {
            initCallback.onSuccess();
        }
    }


    public void initError(String msg) {
        LogUtils.i("初始化失败：" + msg);
        hasInit = false;
        if (initCallback != null) {
            initCallback.onError(msg);
        }
    }


    /**
     * Holder class: the JVM creates mInstance once, on the first getInstance call, without
     * explicit locking.
     */
    private static class Instance {
        private static InitImpl mInstance = new InitImpl();
    }


}
