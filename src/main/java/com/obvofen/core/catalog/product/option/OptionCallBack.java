package com.obvofen.core.catalog.product.option;

import com.obvofen.core.catalog.product.entity.GroupedOptionEntity;
import com.obvofen.core.catalog.product.entity.SelectionValueBundleOptionEntity;
import com.obvofen.core.catalog.product.entity.ValueAttributeConfigOptionEntity;
import com.obvofen.core.catalog.product.entity.ValueCustomOptionEntity;

/**
 * Told of each choice in the option view (a value chosen, true, or let go, false), so the price
 * can follow.
 */
public interface OptionCallBack {
    void updateValueBundle(SelectionValueBundleOptionEntity value, boolean isSelected);

    void updateValueConfig(ValueAttributeConfigOptionEntity value, boolean isSelected);

    void updateValueGrouped(GroupedOptionEntity value, boolean isSelected);

    void updateValueCustomOption(ValueCustomOptionEntity value, boolean isSelected);
}
