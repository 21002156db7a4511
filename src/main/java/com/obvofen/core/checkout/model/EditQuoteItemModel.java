package com.obvofen.core.checkout.model;

/**
 * Changes quantities in the cart: PUT "quoteitems" with {quote item id: quantity}; a quantity of 0
 * removes the row. The store answers the whole cart, read as GetQuoteItemsModel reads it.
 */
public class EditQuoteItemModel extends GetQuoteItemsModel {

    @Override
    protected void setTypeMethod() {
        mTypeMethod = 2;
    }
}
