/*
 * Turns a categories response into a SimiCollection of CategoryEntity objects. It adds a single
 * "category" object first and then each element of a "categories" array, so when both keys are
 * present the single one sits at index 0.
 */
package com.obvofen.core.catalog.category.model;

import com.obvofen.core.base.model.SimiModel;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.catalog.category.entity.CategoryEntity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Categories of the store: "categories/{id}" gives one category, "categories" a list.
 */
public class CategoryModel extends SimiModel {

    @Override
    protected void setUrlAction() {
        addDataExtendURL("simiconnector/rest/v2/categories");
    }

    @Override
    protected void parseData() {
        collection = new SimiCollection();
        collection.setJSON(mJSON);
        JSONObject one = mJSON.optJSONObject("category");
        if (one != null) {
            add(one);
        }
        JSONArray list = mJSON.optJSONArray("categories");
        // Elements that are not JSON objects are still added, as entities parsed from null whose
        // getters return null.
        for (int i = 0; list != null && i < list.length(); i++) {
            add(list.optJSONObject(i));
        }
    }

    private void add(JSONObject json) {
        CategoryEntity category = new CategoryEntity();
        category.parse(json);
        collection.addEntity(category);
    }
}
