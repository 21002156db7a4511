/*
 * Reads one configurable attribute from JSON. Its "label" becomes the title, it is always marked
 * required, and each entry of "options" becomes a value. The customer's choice is held in the
 * values' checked flags.
 */
package com.obvofen.core.catalog.product.entity;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * An attribute of a configurable product (e.g. Color) with its values; the customer must pick one.
 */
public class AttributeConfigOptionEntity extends SimiOptionEntity {

    private ArrayList<ValueAttributeConfigOptionEntity> mValues = new ArrayList<>();

    @Override
    public void parse() {
        setTitle(getData("label"));
        setRequired(true);
        JSONArray values = getArray("options");
        // A missing "options" array leaves the value list empty.
        for (int i = 0; values != null && i < values.length(); i++) {
            ValueAttributeConfigOptionEntity value = new ValueAttributeConfigOptionEntity();
            value.parse(values.optJSONObject(i));
            mValues.add(value);
        }
    }

    public String getID() {
        return getData("id");
    }

    public ArrayList<ValueAttributeConfigOptionEntity> getValues() {
        return mValues;
    }

    /**
     * Returns the first checked value in list order, or null when none is checked.
     */
    public ValueAttributeConfigOptionEntity getCheckedValue() {
        for (ValueAttributeConfigOptionEntity value : mValues) {
            if (value.isChecked()) {
                return value;
            }
        }
        return null;
    }
}
