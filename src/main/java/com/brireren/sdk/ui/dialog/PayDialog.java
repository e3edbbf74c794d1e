/*
 * Wraps an AlertDialog listing pay methods; a tap passes the chosen label to onPayClick, and
 * cancelling calls onCancel.
 */
package com.brireren.sdk.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.List;

public class PayDialog {

    private final AlertDialog dialog;

    public PayDialog(Activity activity, List<String> payWays, onPayWayClick listener) {
        // List order decides the mapping, e.g. item 0 of [alipay, wechat] gives alipay.
        dialog = new AlertDialog.Builder(activity)
                .setItems(payWays.toArray(new String[0]), (d, which) -> listener.onPayClick(payWays.get(which)))
                .setOnCancelListener(d -> listener.onCancel())
                .create();
    }

    public void show() {
        dialog.show();
    }

    public interface onPayWayClick {

        void onPayClick(String payWay);

        void onCancel();
    }
}
