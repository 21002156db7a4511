/*
 * SimiBlock gives every method here a default that page views override as needed.
 */
package com.obvofen.core.base.delegate;

import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.base.network.error.SimiError;

/**
 * What a controller asks of its page's view.
 */
public interface SimiDelegate {
    void updateView(SimiCollection collection);

    void showLoading();

    void dismissLoading();

    void showDialogLoading();

    void dismissDialogLoading();

    void showErrorRequest(SimiError error);
}
