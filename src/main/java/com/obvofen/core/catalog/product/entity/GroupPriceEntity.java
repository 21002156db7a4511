package com.obvofen.core.catalog.product.entity;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.common.Utils;

/**
 * A price that a product has for one customer group: {customer_group_id, price}.
 */
public class GroupPriceEntity extends SimiEntity {

    public String getCustomerGroup() {
        return getData("customer_group_id");
    }

    public double getPrice() {
        return Utils.parseDouble(getData("price"));
    }
}
