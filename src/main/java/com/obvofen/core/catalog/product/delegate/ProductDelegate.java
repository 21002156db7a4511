package com.obvofen.core.catalog.product.delegate;

import android.view.View;

import com.obvofen.core.base.delegate.SimiDelegate;

/**
 * What the product controller asks of the product page beyond drawing the product.
 */
public interface ProductDelegate extends SimiDelegate {
    /**
     * Shows the price view in the price area (nothing when null).
     */
    void updatePrice(View priceView);

    /**
     * The quantity the customer entered.
     */
    String getQuantity();
}
