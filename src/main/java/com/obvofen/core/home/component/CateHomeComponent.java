/*
 * Routes a tapped home-page category either to a registered callback or to one of two screens
 * through SimiManager. When a callback is set it takes over entirely. Otherwise categories with
 * children open the category page on phones and the product list on tablets, and leaf categories
 * open the product list on every device. Each route passes the category's ID and name in a HashMap
 * keyed by KeyData constants.
 */
package com.obvofen.core.home.component;

import com.obvofen.core.base.component.SimiComponent;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.catalog.category.entity.CategoryEntity;
import com.obvofen.core.common.DataLocal;
import com.obvofen.core.common.KeyData;
import com.obvofen.core.common.ValueData;
import com.obvofen.core.home.callback.CateHomeCallBack;

import java.util.HashMap;

public class CateHomeComponent extends SimiComponent {

    /**
     * When non-null, this replaces the built-in navigation in openCateWithCategory.
     */
    private CateHomeCallBack mCallBack;

    public void openCateWithCategory(CategoryEntity category){
        if (mCallBack != null) {
            mCallBack.openCate(category);
        } else {
            // For example, a category with children opens openCategoryPage on a phone, but the
            // same category on a tablet goes to openListProduct.
            if (category.hasChild()) {
                if (DataLocal.isTablet) {
                    this.openListProduct(category);
                } else {
                    this.openCategoryPage(category);
                }
            } else {
                this.openListProduct(category);
            }
        }
    }

    // Open category page
    private void openCategoryPage(CategoryEntity cate) {
        HashMap<String, Object> hmData = new HashMap<>();
        hmData.put(KeyData.CATEGORY.CATEGORY_ID, cate.getID());
        hmData.put(KeyData.CATEGORY.CATEGORY_NAME, cate.getName());
        SimiManager.getInstance().openCategory(hmData);
    }

    // Open catalog page
    private void openListProduct(CategoryEntity cate) {
        HashMap<String, Object> hm = new HashMap<>();
        hm.put(KeyData.CATEGORY_DETAIL.TYPE, ValueData.CATEGORY_DETAIL.CATE);
        hm.put(KeyData.CATEGORY_DETAIL.CATE_NAME, cate.getName());
        hm.put(KeyData.CATEGORY_DETAIL.CATE_ID, cate.getID());
        SimiManager.getInstance().openCategoryDetail(hm);
    }

    public CateHomeCallBack getCallBack() {
        return mCallBack;
    }

    public void setCallBack(CateHomeCallBack callBack) {
        this.mCallBack = callBack;
    }
}
