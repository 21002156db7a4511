/*
 * Holds one value of a configurable attribute. parse() reads its id, label, price, old price and
 * the products array, keeping each array element in its string form. The checked flag is not
 * parsed; it changes only through setChecked.
 */
package com.obvofen.core.catalog.product.entity;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.common.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ValueAttributeConfigOptionEntity extends SimiEntity {

    private String id = "id";
    private String label = "label";
    private String price = "price";
    private String oldprice = "oldprice";
    private String products = "products";

    private String mId;
    private String mLabel;
    private float mPrice;
    private float mOldPrice;
    /**
     * Stays null when the key is absent, the array is null or the array is empty. Otherwise
     * parse() builds a new list that replaces any earlier one.
     */
    private ArrayList<String> mProducts;

    private boolean isChecked;

    public void parse() {
        // The id and the label are copied without validation whenever their keys exist.
        if (hasKey(id)) {
            mId = getData(id);
        }

        if (hasKey(label)) {
            mLabel = getData(label);
        }

        if (hasKey(price)) {
            String opPrice = getData(price);
            if (Utils.validateString(opPrice)) {
                mPrice = Utils.parseFloat(opPrice);
            }
        }

        if (hasKey(oldprice)) {
            String opPrice = getData(oldprice);
            if (Utils.validateString(opPrice)) {
                mOldPrice = Utils.parseFloat(opPrice);
            }
        }

        if (hasKey(products)) {
            JSONArray products_js = getArray(products);
            if (products_js != null && products_js.length() > 0) {
                mProducts = new ArrayList<>();
                for (int i = 0; i < products_js.length(); i++) {
                    try {
                        // Each element is kept in its toString() form, so a number 42 becomes
                        // "42". An element that raises JSONException is printed and skipped, which
                        // means the list can be shorter than the array.
                        String product = products_js.get(i).toString();
                        mProducts.add(product);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean is_checked) {
        this.isChecked = is_checked;
    }


    public String getId() {
        return mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String mLabel) {
        this.mLabel = mLabel;
    }

    public float getPrice() {
        return mPrice;
    }

    public void setPrice(float mPrice) {
        this.mPrice = mPrice;
    }

    public float getOldPrice() {
        return mOldPrice;
    }

    public void setOldPrice(float mOldPrice) {
        this.mOldPrice = mOldPrice;
    }

    public ArrayList<String> getProducts() {
        return mProducts;
    }

    public void setProducts(ArrayList<String> mProducts) {
        this.mProducts = mProducts;
    }
}
