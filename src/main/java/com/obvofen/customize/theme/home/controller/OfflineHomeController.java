/*
 * Drives the offline home screen: onStart shows a loading dialog, creates an OfflineHomeModel,
 * wires its success and failure callbacks, then starts the request. setDelegate must be called
 * before onStart, and onStart before onResume, because both use mDelegate and onResume reads
 * mModel.
 */
package com.obvofen.customize.theme.home.controller;

import com.obvofen.core.base.controller.SimiController;
import com.obvofen.core.base.delegate.ModelFailCallBack;
import com.obvofen.core.base.delegate.ModelSuccessCallBack;
import com.obvofen.core.base.delegate.SimiDelegate;
import com.obvofen.core.base.manager.SimiNotify;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.base.network.error.SimiError;
import com.obvofen.core.common.Utils;
import com.obvofen.customize.theme.home.model.OfflineHomeModel;

public class OfflineHomeController extends SimiController {

    protected SimiDelegate mDelegate;

    @Override
    public void onStart() {
        mDelegate.showDialogLoading();
        mModel = new OfflineHomeModel();
        mModel.setSuccessListener(new ModelSuccessCallBack() {
            @Override
            public void onSuccess(SimiCollection collection) {
                mDelegate.dismissDialogLoading();
                mDelegate.updateView(collection);
            }
        });
        mModel.setFailListener(new ModelFailCallBack() {
            @Override
            public void onErrorListener(SimiError error) {
                // The toast appears only when the error carries a non-empty message; either way
                // the dialog is dismissed and the view is given null.
                if (error != null && Utils.validateString(error.getMessage())) {
                    SimiNotify.getInstance().showToast(error.getMessage());
                }
                mDelegate.dismissDialogLoading();
                mDelegate.updateView(null);
            }
        });
        mModel.request();
    }

    @Override
    public void onResume() {
        // Redraws from whatever collection the model already holds, without a new request.
        mDelegate.updateView(mModel.getCollection());
    }

    public void setDelegate(SimiDelegate delegate) {
        mDelegate = delegate;
    }

}
