/*
 * Holds a cart's or an order's totals as the store's JSON gives them. parse only builds the list
 * of custom rows; every other getter reads its key from the entity's data on each call.
 */
package com.obvofen.core.checkout.entity;

import com.obvofen.core.base.model.entity.SimiEntity;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * The totals of a cart or an order: subtotal, shipping and grand total excluding and including
 * tax, discount, tax, the currency symbol, and the store's own rows under "custom_rows".
 */
public class TotalPriceEntity extends SimiEntity {

    private ArrayList<ItemTotalPriceEntity> mListCustomRow;

    @Override
    public void parse() {
        // A new list is made on each parse, so parsing again replaces the rows rather than adding
        // to them; getListCustomRow is null until parse has run.
        mListCustomRow = new ArrayList<>();
        JSONArray rows = getArray("custom_rows");
        // The null check in the loop condition turns a missing "custom_rows" into an empty list.
        // Rows stay in JSON order and are not sorted by sort_order here, though
        // ItemTotalPriceEntity is Comparable.
        for (int i = 0; rows != null && i < rows.length(); i++) {
            ItemTotalPriceEntity row = new ItemTotalPriceEntity();
            row.parse(rows.optJSONObject(i));
            mListCustomRow.add(row);
        }
    }

    public String getCurrencySymbol() {
        return getData("currency_symbol");
    }

    public String getSubTotalExclTax() {
        return getData("subtotal_excl_tax");
    }

    public String getSubToalInclTax() {
        return getData("subtotal_incl_tax");
    }

    public String getShippingExclTax() {
        return getData("shipping_excl_tax");
    }

    public String getShippingInclTax() {
        return getData("shipping_incl_tax");
    }

    public String getDiscount() {
        return getData("discount");
    }

    public String getTax() {
        return getData("tax");
    }

    public String getGrandTotalExclTax() {
        return getData("grand_total_excl_tax");
    }

    public String getGrandTotalInclTax() {
        return getData("grand_total_incl_tax");
    }

    public String getGrandTotal() {
        return getData("grand_total");
    }

    public ArrayList<ItemTotalPriceEntity> getListCustomRow() {
        return mListCustomRow;
    }
}
