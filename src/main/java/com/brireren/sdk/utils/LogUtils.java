/*
 * Android log wrappers that tag every message BrirerenSDK, at info or error level.
 */
package com.brireren.sdk.utils;

import android.util.Log;

public class LogUtils {

    public static void i(String msg) {
        Log.i("BrirerenSDK", msg);
    }

    public static void e(String msg) {
        Log.e("BrirerenSDK", msg);
    }
}
