package com.obvofen.core.checkout.delegate;

import com.obvofen.core.base.delegate.SimiDelegate;
import com.obvofen.core.checkout.entity.TotalPriceEntity;

/**
 * The cart page's view: updateView shows the rows of DataLocal.listCarts, onUpdateTotalPrice the
 * totals.
 */
public interface CartDelegate extends SimiDelegate {

    void onUpdateTotalPrice(TotalPriceEntity totalPrice);
}
