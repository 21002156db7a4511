/*
 * Requests the store's "homes" endpoint and turns its "home" object into one flat collection. The
 * banners come first, then the categories, then the product lists, each parsed into its own entity
 * type.
 */
package com.obvofen.core.home.model;

import com.obvofen.core.base.model.SimiModel;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.catalog.category.entity.CategoryEntity;
import com.obvofen.core.home.entity.BannerEntity;
import com.obvofen.core.home.entity.HomeProductListEntity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The home of the store: its banners, categories and product lists, in that order in the
 * collection. With "get_child_cat" set, each category comes with its "children".
 */
public class HomeModel extends SimiModel {

    @Override
    protected void setUrlAction() {
        addDataExtendURL("simiconnector/rest/v2/homes");
    }

    @Override
    protected void parseData() {
        // A fresh collection is built here instead of calling the base parseData. setJSON keeps
        // the raw reply alongside the entities.
        collection = new SimiCollection();
        collection.setJSON(mJSON);
        JSONObject home = mJSON.optJSONObject("home");
        // A reply with no "home" object leaves the collection empty.
        if (home != null) {
            add(home, "homebanners");
            add(home, "homecategories");
            add(home, "homeproductlists");
        }
    }

    /**
     * Each section nests its array under its own key twice, as in home.homebanners.homebanners. A
     * missing object or array adds nothing.
     */
    private void add(JSONObject home, String key) {
        JSONObject part = home.optJSONObject(key);
        JSONArray list = part != null ? part.optJSONArray(key) : null;
        for (int i = 0; list != null && i < list.length(); i++) {
            SimiEntity entity;
            // The entity type is chosen by key. Any key other than the first two gets a
            // HomeProductListEntity.
            if (key.equals("homebanners")) {
                entity = new BannerEntity();
            } else if (key.equals("homecategories")) {
                entity = new CategoryEntity();
            } else {
                entity = new HomeProductListEntity();
            }
            entity.parse(list.optJSONObject(i));
            collection.addEntity(entity);
        }
    }
}
