/*
 * Receives a model's parsed collection on the main thread once ParseAsync has finished.
 */
package com.obvofen.core.base.delegate;

import com.obvofen.core.base.model.collection.SimiCollection;

public interface ModelSuccessCallBack {
    void onSuccess(SimiCollection collection);
}
