/*
 * Drives the cart page. onStart shows loading, builds a GetQuoteItemsModel, keeps it in mModel and
 * sends the request. On success it hides loading, passes the item count to SimiManager, then gives
 * the rows and the totals to the delegate; on failure it gives the error to the delegate and shows
 * its message. onResume redraws from the kept model without a new request, so setDelegate and
 * onStart must run before it.
 */
package com.obvofen.core.checkout.controller;

import com.obvofen.core.base.controller.SimiController;
import com.obvofen.core.base.delegate.ModelFailCallBack;
import com.obvofen.core.base.delegate.ModelSuccessCallBack;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.manager.SimiNotify;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.base.network.error.SimiError;
import com.obvofen.core.checkout.delegate.CartDelegate;
import com.obvofen.core.checkout.model.GetQuoteItemsModel;

/**
 * Loads the cart, keeps its item count on SimiManager and hands rows and totals to the page.
 */
public class CartController extends SimiController {

    protected CartDelegate mDelegate;

    public void setDelegate(CartDelegate delegate) {
        mDelegate = delegate;
    }

    @Override
    public void onStart() {
        mDelegate.showLoading();
        final GetQuoteItemsModel model = new GetQuoteItemsModel();
        // Kept in mModel so that onResume can redraw from it later; onResume casts it back to
        // GetQuoteItemsModel.
        mModel = model;
        model.setSuccessListener(new ModelSuccessCallBack() {
            @Override
            public void onSuccess(SimiCollection collection) {
                mDelegate.dismissLoading();
                SimiManager.getInstance().onUpdateCartQty(model.getTotalItems());
                mDelegate.updateView(collection);
                mDelegate.onUpdateTotalPrice(model.getTotalPrice());
            }
        });
        model.setFailListener(new ModelFailCallBack() {
            @Override
            public void onErrorListener(SimiError error) {
                mDelegate.showErrorRequest(error);
                SimiNotify.getInstance().showError(error.getMessage());
            }
        });
        model.request();
    }

    /**
     * Shows again what onStart loaded; the rows are those of DataLocal.listCarts.
     */
    @Override
    public void onResume() {
        mDelegate.updateView(mModel.getCollection());
        // The total is null until an answer holding "total" has been parsed, for example while
        // onStart's request is still pending.
        mDelegate.onUpdateTotalPrice(((GetQuoteItemsModel) mModel).getTotalPrice());
    }
}
