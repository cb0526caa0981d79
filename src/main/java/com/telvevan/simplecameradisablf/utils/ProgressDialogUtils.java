/*
 * Lazily created singleton holding at most one ProgressDialog. showDialog removes any earlier
 * dialog and then shows a new non-cancelable one. Because the user cannot back out of that dialog,
 * dismissDialog must always be called to remove it.
 */
package com.telvevan.simplecameradisablf.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Shows one modal progress dialog at a time around a server call.
 */
public class ProgressDialogUtils {

    private static ProgressDialogUtils progressDialogUtils;
    private ProgressDialog progressDialog;

    private ProgressDialogUtils() {

    }

    public static ProgressDialogUtils getInstance() {
        // Created on first use, with no locking.
        if (progressDialogUtils == null) {
            progressDialogUtils = new ProgressDialogUtils();
        }
        return progressDialogUtils;
    }

    public void showDialog(Activity activity) {
        // Dismissing first means a second call never leaves an older dialog on screen with nothing
        // holding a reference to close it.
        dismissDialog();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The field is cleared even when the dialog was not showing, so the activity it was built
        // with is no longer held.
        progressDialog = null;
    }
}
