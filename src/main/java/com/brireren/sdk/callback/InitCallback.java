/*
 * Result callback for initialization, with a message on failure.
 */
package com.brireren.sdk.callback;

public interface InitCallback {

    void onSuccess();

    void onError(String msg);
}
