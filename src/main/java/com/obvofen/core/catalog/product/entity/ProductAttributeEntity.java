package com.obvofen.core.catalog.product.entity;

import com.obvofen.core.base.model.entity.SimiEntity;

/**
 * One attribute of a product for its Tech Specs: a label and a value (the value may be HTML).
 */
public class ProductAttributeEntity extends SimiEntity {

    public String getLabel() {
        return getData("label");
    }

    public String getValue() {
        return getData("value");
    }
}
