package com.obvofen.core.base.network.error;

/**
 * An error the store sent back, or a request that failed.
 */
public class SimiError {

    private int mStatus;
    private String mMessage;

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }
}
