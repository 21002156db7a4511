/*
 * Holds one child option of a grouped product. parse copies the id, the name, the tax-inclusive
 * and tax-exclusive price objects and a numeric price from the entity's JSON, and hands that same
 * JSON object to a new PriceEntity. The caller then sets a quantity, and getDataForCheckout turns
 * a positive quantity into a one-entry JSON string keyed by the option id.
 */
package com.obvofen.core.catalog.product.entity;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.common.Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupedOptionEntity extends SimiEntity implements Serializable {
    private String mId, mName;
    private int mQty;
    private float mPrice;
    private PriceEntity mPriceEntity;
    private JSONObject mInclPrice, mExclPrice;

    /**
     * JSON keys read by parse; the price_including_tax and price_excluding_tax values are turned
     * into JSON objects rather than kept as text.
     */
    private String id = "id";
    private String name = "name";
    private String price = "price";
    private String price_including_tax = "price_including_tax";
    private String price_excluding_tax = "price_excluding_tax";

    public void parse() {
        if (hasKey(id)) {
            mId = getData(id);
        }
        if (hasKey(name)) {
            mName = getData(name);
        }
        if (hasKey(price_excluding_tax)) {
            String excl = getData(price_excluding_tax);
            mExclPrice = this.convertToJSON(excl);
        }
        if (hasKey(price_including_tax)) {
            String incl = getData(price_including_tax);
            mInclPrice = this.convertToJSON(incl);
        }
        // A new PriceEntity is built on every parse, so re-parsing replaces it, while the other
        // fields keep their old values when their key is absent.
        this.mPriceEntity = new PriceEntity();
        this.mPriceEntity.parse(mJSON);

        if (hasKey(price)) {
            String valuePrice = getData(price);
            if (Utils.validateString(valuePrice)) {
                mPrice = Utils.parseFloat(valuePrice);
            }

        }
    }

    /**
     * Example: id "12" with quantity 3 gives {"12":3}. A quantity of 0 returns null, and so does a
     * JSONException from put.
     */
    public String getDataForCheckout() {
        if (mQty > 0) {
            JSONObject json = new JSONObject();
            try {
                json.put(mId, mQty);
                return json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public boolean isSelectedAllGroupOption() {
        if (mQty > 0) {
            return true;
        }
        return false;
    }

    public PriceEntity getPriceEntity() {
        return mPriceEntity;
    }

    /**
     * Negative input is clamped, so -2 stores 0 and the option then counts as unselected.
     */
    public void setQty(int qty) {
        if (qty < 0) {
            qty = 0;
        }
        this.mQty = qty;
    }

    public int getQty() {
        return mQty;
    }

    public float getPrice() {
        return mPrice;
    }

    public void setPrice(float price) {
        this.mPrice = price;
    }

    public String getId() {
        return mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public JSONObject getInclPrice() {
        return mInclPrice;
    }

    public void setInclPrice(JSONObject mInclPrice) {
        this.mInclPrice = mInclPrice;
    }

    public JSONObject getExclPrice() {
        return mExclPrice;
    }

    public void setExclPrice(JSONObject mExclPrice) {
        this.mExclPrice = mExclPrice;
    }
}
