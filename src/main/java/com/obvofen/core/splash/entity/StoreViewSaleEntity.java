/*
 * Holds the store view's "sales" settings as a lazily created singleton, filled by
 * StoreViewEntity.parse. Each getter returns the sort number of one cart total row.
 */
package com.obvofen.core.splash.entity;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.common.Utils;

/**
 * The sort orders of the cart's total rows.
 */
public class StoreViewSaleEntity extends SimiEntity {

    private static StoreViewSaleEntity instance;

    public static synchronized StoreViewSaleEntity getInstance() {
        if (instance == null) {
            instance = new StoreViewSaleEntity();
        }
        return instance;
    }

    private int getSort(String key) {
        // The "sales_totals_sort" object is looked up again on every call, and then the key is
        // read from it.
        return Utils.parseInt(getData(getJSONObjectWithKey(mJSON, "sales_totals_sort"), key));
    }

    public int getSubtotal() {
        return getSort("subtotal");
    }

    public int getDiscount() {
        return getSort("discount");
    }

    public int getShipping() {
        return getSort("shipping");
    }

    public int getTax() {
        return getSort("tax");
    }

    public int getGrandTotal() {
        return getSort("grand_total");
    }
}
