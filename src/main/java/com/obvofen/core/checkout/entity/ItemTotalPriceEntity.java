package com.obvofen.core.checkout.entity;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.common.Utils;

/**
 * One row of the totals: a title, a value and the sort order that places it among the others.
 * Rows parsed from JSON are the store's custom rows, which may bring a preformatted value_string.
 */
public class ItemTotalPriceEntity extends SimiEntity implements Comparable<ItemTotalPriceEntity> {

    private String mTitle;
    private String mValue;
    private String mValueString;
    private int mSortOrder;
    private boolean isCustomField;

    @Override
    public void parse() {
        isCustomField = true;
        mTitle = getData("title");
        mValue = getData("value");
        mValueString = getData("value_string");
        mSortOrder = Utils.parseInt(getData("sort_order"));
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }

    public String getValueString() {
        return mValueString;
    }

    public void setSortOrder(int sortOrder) {
        mSortOrder = sortOrder;
    }

    public boolean isCustomField() {
        return isCustomField;
    }

    @Override
    public int compareTo(ItemTotalPriceEntity other) {
        return Integer.compare(mSortOrder, other.mSortOrder);
    }
}
