/*
 * Payment result; AlipayHelper reports to it on the UI thread.
 */
package com.brireren.sdk.callback;

public interface PayCallBack {

    void onSuccess();

    void onError(String msg);
}
