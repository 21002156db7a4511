/*
 * Holds the store view's "tax" settings as a lazily created singleton, filled by
 * StoreViewEntity.parse. Each getter returns the raw display code for one cart row, as text,
 * without converting it.
 */
package com.obvofen.core.splash.entity;

import com.obvofen.core.base.model.entity.SimiEntity;

/**
 * How the cart shows tax: "1" excluding tax, "2" including tax, "3" both.
 */
public class StoreViewTaxEntity extends SimiEntity {

    private static StoreViewTaxEntity instance;

    public static synchronized StoreViewTaxEntity getInstance() {
        if (instance == null) {
            instance = new StoreViewTaxEntity();
        }
        return instance;
    }

    public String getPrice() {
        return getData("tax_cart_display_price");
    }

    public String getSubTotal() {
        return getData("tax_cart_display_subtotal");
    }

    public String getShipping() {
        return getData("tax_cart_display_shipping");
    }

    public String getGrandTotal() {
        return getData("tax_cart_display_grandtotal");
    }
}
