package com.obvofen.core.splash.entity;

import com.obvofen.core.base.model.entity.SimiEntity;

/**
 * The store view: its base settings, catalog, sales and tax parts.
 */
public class StoreViewEntity extends SimiEntity {

    private static StoreViewEntity instance;

    public static synchronized StoreViewEntity getInstance() {
        if (instance == null) {
            instance = new StoreViewEntity();
        }
        return instance;
    }

    /**
     * Each part may come as an object (from the store) or as its JSON text (from the cached row).
     */
    @Override
    public void parse() {
        StoreViewBaseEntity.getInstance().parse(convertToJSON(getData("base")));
        StoreViewCatalogEntity.getInstance().parse(convertToJSON(getData("catalog")));
        StoreViewSaleEntity.getInstance().parse(convertToJSON(getData("sales")));
        StoreViewTaxEntity.getInstance().parse(convertToJSON(getData("tax")));
    }
}
