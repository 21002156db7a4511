/*
 * Receives, on the main thread, the SimiError of a request that SimiModel.onReply judged failed.
 */
package com.obvofen.core.base.delegate;

import com.obvofen.core.base.network.error.SimiError;

public interface ModelFailCallBack {
    void onErrorListener(SimiError error);
}
