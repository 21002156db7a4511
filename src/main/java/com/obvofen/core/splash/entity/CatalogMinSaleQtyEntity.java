package com.obvofen.core.splash.entity;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.common.Utils;

/**
 * The minimum sale quantity of one customer group.
 */
public class CatalogMinSaleQtyEntity extends SimiEntity {

    public String getCustomerGroupID() {
        return getData("customer_group_id");
    }

    public int getMinSaleQty() {
        return Utils.parseInt(getData("min_sale_qty"));
    }
}
