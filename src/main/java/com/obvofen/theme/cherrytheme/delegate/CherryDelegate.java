package com.obvofen.theme.cherrytheme.delegate;

import android.view.View;

import com.obvofen.core.base.delegate.SimiDelegate;

import java.util.ArrayList;

/**
 * What the Cherry product controller asks of its page: show the rows, keep the quantity, hide the
 * bottom bar or the quantity.
 */
public interface CherryDelegate extends SimiDelegate {
    void updateRows(ArrayList<View> rows);

    String getQuantityForCheckout();

    void changeQuantity(String quantity);

    void hiddenBottom();

    void hiddenQuantity();
}
