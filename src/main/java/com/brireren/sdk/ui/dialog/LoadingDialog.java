/*
 * Progress dialog tied to its activity with setOwnerActivity, which the test checks through
 * getOwnerActivity.
 */
package com.brireren.sdk.ui.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Activity activity) {
        super(activity);
        setOwnerActivity(activity);
    }

    public void setLoadingMsg(String msg) {
        setMessage(msg);
    }
}
