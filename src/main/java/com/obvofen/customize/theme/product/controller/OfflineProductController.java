/*
 * Loads one product by id and passes it to a delegate. setData and setDelegate must be called
 * before onStart. onStart reads the id, shows loading and starts the model request. On success it
 * dismisses loading, toasts any model error and sends a non-null collection to updateView. On
 * failure it hands the error to the delegate and toasts its message. onResume pushes the model's
 * current collection again.
 */
package com.obvofen.customize.theme.product.controller;

import com.obvofen.core.base.controller.SimiController;
import com.obvofen.core.base.delegate.ModelFailCallBack;
import com.obvofen.core.base.delegate.ModelSuccessCallBack;
import com.obvofen.core.base.delegate.SimiDelegate;
import com.obvofen.core.base.manager.SimiNotify;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.base.network.error.SimiError;
import com.obvofen.core.common.Utils;
import com.obvofen.customize.theme.category.model.OfflineProductModel;

import java.util.HashMap;

public class OfflineProductController extends SimiController {

    protected HashMap<String, Object> mData;
    protected SimiDelegate mDelegate;
    protected String mID;

    @Override
    public void onStart() {
        parseParam();
        onRequestData();
    }

    /**
     * mID stays null when there is no data or no "id" key. A non-String value would fail the cast.
     */
    protected void parseParam() {
        if (mData != null) {
            if (mData.containsKey("id")) {
                mID = (String) mData.get("id");
            }
        }
    }

    private void onRequestData() {
        mDelegate.showLoading();
        mModel = new OfflineProductModel();
        ((OfflineProductModel) mModel).setID(mID);
        ((OfflineProductModel) mModel).setRequestFor(0);
        mModel.setSuccessListener(new ModelSuccessCallBack() {
            @Override
            public void onSuccess(SimiCollection collection) {
                mDelegate.dismissLoading();
                // Even on the success path the model may carry an error; its message is toasted,
                // but the collection is still delivered.
                SimiError error = mModel.getError();
                if (error != null) {
                    String message = error.getMessage();
                    if (Utils.validateString(message)) {
                        SimiNotify.getInstance().showToast(message);
                    }
                }
                if (collection != null) {
                    mDelegate.updateView(collection);
                }

            }
        });
        mModel.setFailListener(new ModelFailCallBack() {
            @Override
            public void onErrorListener(SimiError error) {
                // The error goes to the delegate before the null check, so showErrorRequest may
                // receive null.
                mDelegate.showErrorRequest(error);
                if (error != null) {
                    String message = error.getMessage();
                    if (Utils.validateString(message)) {
                        SimiNotify.getInstance().showToast(message);
                    }
                }
            }
        });
        mModel.request();
    }

    @Override
    public void onResume() {
        // Depends on mModel created in onRequestData, so onStart has to have run first.
        mDelegate.updateView(mModel.getCollection());
    }

    public void setData(HashMap<String, Object> data) {
        this.mData = data;
    }

    public void setDelegate(SimiDelegate delegate) {
        this.mDelegate = delegate;
    }
}
