/*
 * A singleton that shows each message as a long toast in the current activity; showError looks the
 * same as any other message.
 */
package com.obvofen.core.base.manager;

import android.widget.Toast;

/**
 * Short messages to the user, as toasts.
 */
public class SimiNotify {

    private static SimiNotify instance;

    public static synchronized SimiNotify getInstance() {
        if (instance == null) {
            instance = new SimiNotify();
        }
        return instance;
    }

    public void showToast(String message) {
        Toast.makeText(SimiManager.getInstance().getCurrentActivity(),
                message, Toast.LENGTH_LONG).show();
    }

    public void showError(String message) {
        showToast(message);
    }
}
