/*
 * Drives the themed home screen. onStart builds a HomeModel, requests it with child categories
 * included, and passes the returned collection to the delegate. It also builds the click
 * listeners, which the view side fetches through the getters. Group clicks are routed on the
 * catalog entry's type to category, product-list or banner navigation, and child clicks open a
 * subcategory. Each navigation goes through SimiManager and sends an event through
 * trackWithMixPanel. The delegate must be set before onStart or onResume, because both call it at
 * once.
 */
package com.obvofen.theme.zaratheme.controller;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ExpandableListView;

import com.obvofen.core.base.controller.SimiController;
import com.obvofen.core.base.delegate.ModelSuccessCallBack;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.catalog.category.entity.CategoryEntity;
import com.obvofen.core.common.KeyData;
import com.obvofen.core.common.Utils;
import com.obvofen.core.common.ValueData;
import com.obvofen.core.home.entity.BannerEntity;
import com.obvofen.core.home.entity.HomeProductListEntity;
import com.obvofen.core.home.model.HomeModel;
import com.obvofen.theme.zaratheme.delegate.ZThemeHomeDelegate;
import com.obvofen.theme.zaratheme.entity.ZThemeCatalogEntity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ZThemeHomeController extends SimiController {

    protected ZThemeHomeDelegate mDelegate;
    /**
     * Banner type codes that openBanner compares against the trimmed value of
     * BannerEntity.getType.
     */
    private String TYPE_PRODUCT = "1";
    private String TYPE_CATEGORY = "2";
    private String TYPE_WEB = "3";
    /**
     * Both listeners stay null until initListener runs inside onStart, so the getters return null
     * before that call.
     */
    private ExpandableListView.OnChildClickListener onChildClickListener;
    private ExpandableListView.OnGroupClickListener onGroupClickListener;

    public void setDelegate(ZThemeHomeDelegate mDelegate) {
        this.mDelegate = mDelegate;
    }

    public ExpandableListView.OnChildClickListener getOnChildClickListener() {
        return onChildClickListener;
    }

    public ExpandableListView.OnGroupClickListener getOnGroupClickListener() {
        return onGroupClickListener;
    }

    @Override
    public void onStart() {
        this.requestHomeData();
        this.initListener();
    }
    
    @Override
    public void onResume(){
        // Redraws from the current collection without a new request, so this relies on mModel
        // having been assigned by an earlier onStart.
        mDelegate.updateView(mModel.getCollection());
    }
    
    /**
     * Request home data
     */
    private void requestHomeData() {
        mDelegate.showLoading();
        // Each call creates a new model and replaces the previous one, so onResume later reads the
        // collection of the latest request.
        mModel = new HomeModel();
        mModel.setSuccessListener(new ModelSuccessCallBack() {
            @Override
            public void onSuccess(SimiCollection collection) {
                // Hides the loading indicator and then fills the view with the collection that
                // just arrived.
                mDelegate.dismissLoading();
                mDelegate.updateView(collection);
                // Track page view action
                JSONObject object = new JSONObject();
                try {
                    object.put("action", "viewed_home_screen");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SimiManager.getInstance().trackWithMixPanel("page_view_action", object);
            }

        });
        // Asks the server to include child categories, which the hasChild checks and child lookups
        // in the listeners read.
        mModel.addDataParameter("get_child_cat", "1");
        mModel.request();

    }

    /**
     * Init listener
     */
    private void initListener() {
        onChildClickListener = new ExpandableListView.OnChildClickListener() {
            public boolean onChildClick(ExpandableListView parent, View v,
                    int groupPosition, int childPosition, long id) {

                // groupPosition indexes the delegate's catalog list.
                ZThemeCatalogEntity catalogEntity = mDelegate
                        .getListCatalog().get(groupPosition);
                // A child click acts only for a category entry that has children; for other entry
                // types the child position is ignored.
                if (catalogEntity.getType().equals("category")) {
                    if (catalogEntity.getCategory().hasChild()) {
                        CategoryEntity childCategory = catalogEntity
                                .getCategory().getListChildren()
                                .get(childPosition);

                        // The child's own hasChild decides whether openCate shows a category list
                        // or the category's detail screen.
                        openCate(childCategory.getEntityID(),
                                childCategory.getCateName(),
                                childCategory.hasChild());

                    }
                }
                // Returning true marks every child click as handled, including those that opened
                // nothing.
                return true;
            }
        };

        onGroupClickListener = new ExpandableListView.OnGroupClickListener() {
            public boolean onGroupClick(ExpandableListView parent, View v,
                    int groupPosition, long id) {
                parent.smoothScrollToPosition(groupPosition);
                ZThemeCatalogEntity catalogEntity = mDelegate
                        .getListCatalog().get(groupPosition);
                if (catalogEntity.getType().equals("category")) {
                    CategoryEntity categoryEntity = catalogEntity
                            .getCategory();
                    // A category with children is not opened here; the false return lets the list
                    // expand the group and show those children.
                    if (!categoryEntity.hasChild()) {
                        openCate(categoryEntity.getID(),
                                categoryEntity.getName(), false);
                    }
                } else if (catalogEntity.getType().equals("product")) {
                    HomeProductListEntity product = catalogEntity
                            .getProduct();
                    openListProduct(product);
                } else {
                    // Any type other than category or product is treated as a banner.
                    BannerEntity banner = catalogEntity.getBanner();
                    openBanner(banner);
                }

                // Returning false keeps the list's default expand and collapse behavior for every
                // group.
                return false;
            }
        };
    }

    /**
     * Open category
     * 
     * @param cateID
     * @param cateName
     * @param hasChild
     */
    private void openCate(String cateID, String cateName, boolean hasChild) {
        // When hasChild is true, the category screen is opened with CATEGORY keys; when it is
        // false, the detail screen is opened with CATEGORY_DETAIL keys.
        if (hasChild) {
            HashMap<String, Object> hm = new HashMap<>();
            hm.put(KeyData.CATEGORY.CATEGORY_ID, cateID);
            hm.put(KeyData.CATEGORY.CATEGORY_NAME, cateName);
            SimiManager.getInstance().openCategory(hm);
        } else {
            HashMap<String, Object> hm = new HashMap<>();
            hm.put(KeyData.CATEGORY_DETAIL.CATE_ID, cateID);
            hm.put(KeyData.CATEGORY_DETAIL.CATE_NAME, cateName);
            SimiManager.getInstance().openCategoryDetail(hm);
        }

        // Track action
        JSONObject object = new JSONObject();
        // The event is sent whichever screen opened; a JSONException only drops the fields that
        // had not yet been added.
        try {
            object.put("action", "selected_category");
            object.put("theme", "matrix");
            object.put("category_id", cateID);
            object.put("category_name", cateName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SimiManager.getInstance().trackWithMixPanel("home_action", object);
    }

    /**
     * Open product list
     * 
     * @param product
     */
    private void openListProduct(HomeProductListEntity product) {
        HashMap<String, Object> hm = new HashMap<>();
        // For example, id 5 gives "simiconnector/rest/v2/homeproductlists/5", which the detail
        // screen loads instead of a category id.
        String customUrl = "simiconnector/rest/v2/homeproductlists/" + product.getId();
        hm.put(KeyData.CATEGORY_DETAIL.CUSTOM_URL, customUrl);
        SimiManager.getInstance().openCategoryDetail(hm);
        // Track action
        JSONObject object = new JSONObject();
        try {
            object.put("action", "selected_product_list");
            object.put("theme", "matrix");
            object.put("product_list_id", product.getId());
            object.put("product_list_name", product.getTitle());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SimiManager.getInstance().trackWithMixPanel("home_action", object);

    }

    /**
     * Open banner page that related banner
     * 
     * @param banner
     */
    private void openBanner(BannerEntity banner) {
        String type = banner.getType();
        JSONObject object = new JSONObject();
        // Fields added before a JSONException are kept, and the event is still sent after the
        // catch.
        try {
            object.put("action", "selected_banner");
            object.put("banner_title", banner.getTitle());
            // With an empty or invalid type, nothing opens, and the event carries only the action
            // and the title.
            if (Utils.validateString(type)) {
                type = type.trim();
                // For example, a type of " 2 " trims to "2" and takes the category branch.
                if (type.equals(TYPE_PRODUCT)) {
                    String productId = banner.getProductId();
                    if (Utils.validateString(productId)) {
                        this.openProductDetail(productId);
                    }
                    // banner_type is recorded even when the product id fails validation and no
                    // screen was opened.
                    object.put("banner_type", "product");
                    object.put("banner_id", banner.getProductId());
                } else if (type.equals(TYPE_CATEGORY)) {
                    String cateID = banner.getCategoryId();
                    String cateName = banner.getCateName();
                    if (Utils.validateString(cateID)) {
                        // Picks between the category list and the category detail screen, as
                        // openCate does, but without sending a category tracking event.
                        if (banner.hasChild()) {
                            this.openCategory(cateID, cateName);
                        } else {
                            this.openCategoryDetail(cateID, cateName);
                        }
                    }
                    object.put("banner_type", "category");
                    object.put("category_id", banner.getCategoryId());
                } else if (type.equals(TYPE_WEB)) {
                    String url = banner.getBannerUrl();
                    // The URL must pass both the string check and URLUtil.isValidUrl before an
                    // intent is started.
                    if (Utils.validateString(url) && URLUtil.isValidUrl(url)) {
                        this.openWebPage(url);
                    }
                    object.put("banner_type", "web");
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SimiManager.getInstance().trackWithMixPanel("home_action", object);
    }

    /**
     * Open product detail
     * 
     * @param productId
     */
    private void openProductDetail(String productId) {
        HashMap<String, Object> hm = new HashMap<String, Object>();
        hm.put("id", productId);
        SimiManager.getInstance().openProductDetail(hm);
    }

    /**
     * Open category
     * 
     * @param cateID
     * @param cateName
     */
    private void openCategory(String cateID, String cateName) {
        HashMap<String, Object> hm = new HashMap<>();
        hm.put(KeyData.CATEGORY.CATEGORY_ID, cateID);
        hm.put(KeyData.CATEGORY.CATEGORY_NAME, cateName);
        SimiManager.getInstance().openCategory(hm);
    }

    /**
     * Open category detail
     * 
     * @param cateID
     * @param cateName
     */
    private void openCategoryDetail(String cateID, String cateName) {
        HashMap<String, Object> hm = new HashMap<>();
        // Unlike the else branch of openCate, this also sets the TYPE key to the category value.
        hm.put(KeyData.CATEGORY_DETAIL.TYPE, ValueData.CATEGORY_DETAIL.CATE);
        hm.put(KeyData.CATEGORY_DETAIL.CATE_ID, cateID);
        hm.put(KeyData.CATEGORY_DETAIL.CATE_NAME, cateName);
        SimiManager.getInstance().openCategoryDetail(hm);
    }

    /**
     * Open web page
     */
    private void openWebPage(String url) {
        // ACTION_VIEW lets the system choose an app to show the URL; the intent is started from
        // SimiManager's current activity.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        SimiManager.getInstance().getCurrentActivity()
                .startActivity(browserIntent);
    }

}
