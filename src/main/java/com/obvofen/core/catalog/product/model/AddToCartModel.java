package com.obvofen.core.catalog.product.model;

import com.obvofen.core.base.model.SimiModel;

/**
 * Adds a product to the cart: POST "quoteitems" with the product's checkout data as the body. The
 * reply carries the cart's total quantity under "cart_total" and a "message".
 */
public class AddToCartModel extends SimiModel {

    @Override
    protected void setUrlAction() {
        addDataExtendURL("simiconnector/rest/v2/quoteitems");
    }

    @Override
    protected void setTypeMethod() {
        mTypeMethod = 1;
    }

    public String getCartTotal() {
        return mJSON != null ? mJSON.optString("cart_total", null) : null;
    }
}
