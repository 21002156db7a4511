/*
 * Wraps one home item for the Zara home list. Each constructor sets the type string and exactly
 * one of the three references, leaving the other two null. Readers check getType first and then
 * call the matching getter, as ZThemeHomeAdapter does.
 */
package com.obvofen.theme.zaratheme.entity;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.catalog.category.entity.CategoryEntity;
import com.obvofen.core.home.entity.BannerEntity;
import com.obvofen.core.home.entity.HomeProductListEntity;

/**
 * A group of the Zara home's list: a "banner", a "category" or a "product" list.
 */
public class ZThemeCatalogEntity extends SimiEntity {

    /**
     * Always one of "banner", "category" or "product", fixed by whichever constructor was used.
     */
    private String mType;
    private BannerEntity mBanner;
    private CategoryEntity mCategory;
    private HomeProductListEntity mProduct;

    public ZThemeCatalogEntity(BannerEntity banner) {
        mType = "banner";
        mBanner = banner;
    }

    public ZThemeCatalogEntity(CategoryEntity category) {
        mType = "category";
        mCategory = category;
    }

    public ZThemeCatalogEntity(HomeProductListEntity product) {
        mType = "product";
        mProduct = product;
    }

    public String getType() {
        return mType;
    }

    public BannerEntity getBanner() {
        return mBanner;
    }

    public CategoryEntity getCategory() {
        return mCategory;
    }

    public HomeProductListEntity getProduct() {
        return mProduct;
    }
}
