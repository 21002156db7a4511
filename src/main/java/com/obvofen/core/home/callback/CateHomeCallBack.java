package com.obvofen.core.home.callback;

import com.obvofen.core.catalog.category.entity.CategoryEntity;

/**
 * Told when a home category is tapped.
 */
public interface CateHomeCallBack {
    void openCate(CategoryEntity category);
}
