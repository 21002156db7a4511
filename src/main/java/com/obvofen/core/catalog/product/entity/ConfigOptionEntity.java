/*
 * Builds a configurable product's attribute list from the "attributes" array and fills the tax
 * settings from "taxConfig" when that object is present. The tax entity exists from construction
 * and is never reassigned, so getTaxConfigEntity does not return null even when no tax settings
 * were sent.
 */
package com.obvofen.core.catalog.product.entity;

import com.obvofen.core.base.model.entity.SimiEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The configurable options of a product: its attributes and the tax settings their prices follow.
 */
public class ConfigOptionEntity extends SimiEntity {

    private ArrayList<AttributeConfigOptionEntity> mAttributes = new ArrayList<>();
    private TaxConfigOptionEntity mTaxConfig = new TaxConfigOptionEntity();

    @Override
    public void parse() {
        // A missing array leaves the attribute list empty.
        JSONArray attributes = getArray("attributes");
        for (int i = 0; attributes != null && i < attributes.length(); i++) {
            AttributeConfigOptionEntity attribute = new AttributeConfigOptionEntity();
            attribute.parse(attributes.optJSONObject(i));
            mAttributes.add(attribute);
        }
        JSONObject taxConfig = getJSONObjectWithKey(mJSON, "taxConfig");
        if (taxConfig != null) {
            mTaxConfig.parse(taxConfig);
        }
    }

    public ArrayList<AttributeConfigOptionEntity> getAttributes() {
        return mAttributes;
    }

    public TaxConfigOptionEntity getTaxConfigEntity() {
        return mTaxConfig;
    }
}
