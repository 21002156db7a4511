/*
 * Pages through a product's related products with a ProductModel. onStart builds a scroll listener
 * and the model's callbacks, then requests the first page at offset 0. When the last visible row
 * reaches the end of the loaded list and fewer than the model's total are loaded, the listener
 * requests the next page, using the loaded count as its offset. isLoading is set before each
 * request and cleared by both callbacks, so scrolling does not start a second request while one is
 * pending. setDelegate and setProductID must be called before onStart.
 */
package com.obvofen.core.catalog.product.controller;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.obvofen.core.base.controller.SimiController;
import com.obvofen.core.base.delegate.ModelFailCallBack;
import com.obvofen.core.base.delegate.ModelSuccessCallBack;
import com.obvofen.core.base.delegate.SimiDelegate;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.base.network.error.SimiError;
import com.obvofen.core.catalog.product.model.ProductModel;

/**
 * Loads the related products of a product ("products" with filter[related_to_id]) a page at a
 * time; the list scrolled to its end loads the next page while more are left.
 */
public class RelatedProductController extends SimiController {

    /**
     * Page size, sent as the limit of every request.
     */
    private static final int LIMIT = 8;

    protected SimiDelegate mDelegate;
    protected String mProductID;
    protected boolean isLoading;
    protected RecyclerView.OnScrollListener mOnListScroll;

    @Override
    public void onStart() {
        mOnListScroll = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int loaded = mModel.getCollection() != null
                        ? mModel.getCollection().getCollection().size() : 0;
                // Example: with 8 loaded of a total of 20 and row 7 visible, 7 >= 7 holds, so
                // offset 8 is requested. The loaded > 0 test keeps the listener idle until the
                // first page is in.
                if (!isLoading && loaded > 0 && loaded < ((ProductModel) mModel).getTotalProduct()
                        && manager.findLastVisibleItemPosition() >= loaded - 1) {
                    requestProducts(loaded);
                }
            }
        };
        // The listener reads mModel only when a scroll happens, so it can be created before the
        // model is assigned here.
        mModel = new ProductModel();
        mModel.setSuccessListener(new ModelSuccessCallBack() {
            @Override
            public void onSuccess(SimiCollection collection) {
                isLoading = false;
                mDelegate.dismissLoading();
                // A null collection is replaced by an empty one, so the delegate always receives a
                // collection.
                mDelegate.updateView(collection != null ? collection : new SimiCollection());
            }
        });
        mModel.setFailListener(new ModelFailCallBack() {
            @Override
            public void onErrorListener(SimiError error) {
                isLoading = false;
                mDelegate.showErrorRequest(error);
            }
        });
        requestProducts(0);
    }

    private void requestProducts(int offset) {
        isLoading = true;
        mDelegate.showLoading();
        // Filter, limit and offset are set again on every request, and only the offset changes
        // between pages.
        mModel.addFilterDataParameter("related_to_id", mProductID);
        mModel.addLimitDataParameter(String.valueOf(LIMIT));
        mModel.addOffsetDataParameter(String.valueOf(offset));
        mModel.request();
    }

    @Override
    public void onResume() {
        // Redraws from the model's current collection without a new request; this can be null if
        // no page has arrived yet.
        mDelegate.updateView(mModel.getCollection());
    }

    public void setDelegate(SimiDelegate delegate) {
        mDelegate = delegate;
    }

    public void setProductID(String productID) {
        mProductID = productID;
    }

    /**
     * Null until onStart has run.
     */
    public RecyclerView.OnScrollListener getOnListScroll() {
        return mOnListScroll;
    }
}
