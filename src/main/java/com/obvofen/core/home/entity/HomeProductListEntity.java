package com.obvofen.core.home.entity;

import com.obvofen.core.base.model.entity.SimiEntity;

/**
 * A product list of the home; its products come from "homeproductlists/{id}".
 */
public class HomeProductListEntity extends SimiEntity {

    public String getId() {
        return getData("productlist_id");
    }

    public String getTitle() {
        return getData("list_title");
    }

    public String getImage() {
        return getData("list_image");
    }
}
