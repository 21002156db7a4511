/*
 * Reports which thumbnail image entry the user has selected.
 */
package com.obvofen.customize.theme.product.callback;

import com.obvofen.core.catalog.product.entity.ProductImageEntity;

public interface ThumbnailCallBack {

    public void selectThumbnail(ProductImageEntity imageEntity);

}
