/*
 * Holds the store view's "catalog" settings as a lazily created singleton, filled by
 * StoreViewEntity.parse. Parsing keeps only its "cataloginventory" object, and each getter reads
 * one inventory key from that object.
 */
package com.obvofen.core.splash.entity;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.common.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The store's inventory settings: minimum sale quantity per customer group, maximum sale
 * quantity and quantity increments.
 */
public class StoreViewCatalogEntity extends SimiEntity {

    private static StoreViewCatalogEntity instance;

    /**
     * The inventory starts as an empty object, so the getters work even before parse runs.
     */
    private JSONObject mInventory = new JSONObject();

    public static synchronized StoreViewCatalogEntity getInstance() {
        if (instance == null) {
            instance = new StoreViewCatalogEntity();
        }
        return instance;
    }

    @Override
    public void parse() {
        JSONObject inventory = getJSONObjectWithKey(mJSON, "cataloginventory");
        // A missing "cataloginventory" resets the inventory to an empty object instead of keeping
        // the previous one.
        mInventory = inventory != null ? inventory : new JSONObject();
    }

    public ArrayList<CatalogMinSaleQtyEntity> getMinSaleQty() {
        // A new list is built on each call. A missing array gives an empty list.
        ArrayList<CatalogMinSaleQtyEntity> list = new ArrayList<>();
        JSONArray array = mInventory.optJSONArray("item_options_min_sale_qty");
        for (int i = 0; array != null && i < array.length(); i++) {
            CatalogMinSaleQtyEntity entity = new CatalogMinSaleQtyEntity();
            entity.parse(array.optJSONObject(i));
            list.add(entity);
        }
        return list;
    }

    public int getMaxSaleQty() {
        return Utils.parseInt(getData(mInventory, "item_options_max_sale_qty"));
    }

    public boolean isEnableQtyIncrements() {
        return Utils.TRUE(getData(mInventory, "item_options_enable_qty_increments"));
    }

    public int getIncrementValues() {
        return Utils.parseInt(getData(mInventory, "item_options_qty_increments"));
    }
}
