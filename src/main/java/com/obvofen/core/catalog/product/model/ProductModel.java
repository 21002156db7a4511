/*
 * Fetches products from the store's REST endpoint and turns each JSON product into a ProductEntity
 * in the model's collection. setUrlAction appends mID after "products", so setID must be called
 * before the request to ask for one product. parseData then handles whichever of "product",
 * "products" and "total" the reply carries.
 */
package com.obvofen.core.catalog.product.model;

import com.obvofen.core.base.model.SimiModel;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.common.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Products of the store: "products/{id}" gives one product, "products" a page of a list. Each
 * page is added to the model's collection; mTotalProducts is the size of the whole list.
 */
public class ProductModel extends SimiModel {

    protected String mID;
    protected int mTotalProducts;

    public void setID(String id) {
        mID = id;
    }

    public int getTotalProduct() {
        return mTotalProducts;
    }

    @Override
    protected void setUrlAction() {
        addDataExtendURL("simiconnector/rest/v2/products");
        addDataExtendURL(mID);
    }

    @Override
    protected void parseData() {
        if (mJSON.has("product")) {
            parseProduct();
        }
        if (mJSON.has("products")) {
            parseListProduct();
        }
        if (mJSON.has("total")) {
            // "total" is read as a string and parsed with Utils.parseInt; a reply without it
            // leaves mTotalProducts at its earlier value.
            mTotalProducts = Utils.parseInt(mJSON.optString("total"));
        }
        // Created here too, so a reply with no product still leaves a collection for setJSON and
        // for callers.
        if (collection == null) {
            collection = new SimiCollection();
        }
        collection.setJSON(mJSON);
    }

    protected void parseProduct() {
        add(mJSON.optJSONObject("product"));
    }

    protected void parseListProduct() {
        JSONArray products = mJSON.optJSONArray("products");
        // The null check in the loop condition makes a "products" key that is not an array add
        // nothing.
        for (int i = 0; products != null && i < products.length(); i++) {
            add(products.optJSONObject(i));
        }
    }

    /**
     * Shared by the single and the list path, so both put their entities into the same collection.
     */
    private void add(JSONObject json) {
        if (collection == null) {
            collection = new SimiCollection();
        }
        ProductEntity product = new ProductEntity();
        product.parse(json);
        collection.addEntity(product);
    }
}
