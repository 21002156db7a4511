/*
 * A lazily created singleton holding one spinner dialog, which is rebuilt whenever the current
 * activity changes.
 */
package com.obvofen.core.base.loading;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

import com.obvofen.core.base.manager.SimiManager;

/**
 * A spinner in a dialog that the user cannot dismiss, over the current activity.
 */
public class SimiDialogLoading {

    private static SimiDialogLoading instance;

    private Dialog mDialog;

    public static synchronized SimiDialogLoading getInstance() {
        if (instance == null) {
            instance = new SimiDialogLoading();
        }
        return instance;
    }

    public void show() {
        Activity activity = SimiManager.getInstance().getCurrentActivity();
        // A dialog owned by an earlier activity is replaced, because a dialog shows in its own
        // activity's window.
        if (mDialog == null || mDialog.getOwnerActivity() != activity) {
            mDialog = new Dialog(activity);
            mDialog.setOwnerActivity(activity);
            mDialog.setCancelable(false);
            mDialog.setContentView(new ProgressBar(activity));
        }
        // Repeated calls do not stack dialogs.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        // With no dialog, or one already hidden, this does nothing.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
