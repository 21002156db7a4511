package com.obvofen.core.home.entity;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.common.Utils;

/**
 * A home banner. Its type says what a tap opens: "1" a product, "2" a category, "3" a web page.
 */
public class BannerEntity extends SimiEntity {

    public String getType() {
        return getData("type");
    }

    public String getTitle() {
        return getData("banner_title");
    }

    public String getImage() {
        return getData("banner_name");
    }

    public String getProductId() {
        return getData("product_id");
    }

    public String getCategoryId() {
        return getData("category_id");
    }

    public String getCateName() {
        return getData("cat_name");
    }

    public boolean hasChild() {
        return Utils.TRUE(getData("has_children"));
    }

    public String getBannerUrl() {
        return getData("banner_url");
    }
}
