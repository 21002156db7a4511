/*
 * Passes the product set on this controller to its delegate as a one-item collection, or as an
 * empty collection when none was set, and a resume redraws the same way.
 */
package com.obvofen.core.catalog.product.controller;

import com.obvofen.core.base.controller.SimiController;
import com.obvofen.core.base.delegate.SimiDelegate;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.catalog.product.entity.ProductEntity;

/**
 * The more-info page's logic: hands the product it was opened with to the page.
 */
public class ProductMoreController extends SimiController {

    protected SimiDelegate mDelegate;
    protected ProductEntity mProduct;

    @Override
    public void onStart() {
        SimiCollection collection = new SimiCollection();
        if (mProduct != null) {
            collection.addEntity(mProduct);
        }
        // The delegate is called without a null check, so setDelegate must run before onStart.
        mDelegate.updateView(collection);
    }

    @Override
    public void onResume() {
        onStart();
    }

    public void setDelegate(SimiDelegate delegate) {
        mDelegate = delegate;
    }

    public void setProduct(ProductEntity product) {
        mProduct = product;
    }
}
