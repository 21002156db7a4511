package com.obvofen.core.splash.entity;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.cms.entity.CmsEntity;

import org.json.JSONArray;
import org.json.JSONObject;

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

    /**
     * The CMS page of the store view linked to the category id, or null.
     */
    public CmsEntity getCmsCategory(String categoryId) {
        JSONObject cms = convertToJSON(getData("cms"));
        JSONArray pages = cms != null ? cms.optJSONArray("cmspages") : null;
        for (int i = 0; categoryId != null && pages != null && i < pages.length(); i++) {
            JSONObject page = pages.optJSONObject(i);
            if (page != null && categoryId.equals(page.optString("cms_category_id"))) {
                CmsEntity entity = new CmsEntity();
                entity.parse(page);
                return entity;
            }
        }
        return null;
    }
}
