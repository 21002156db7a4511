/*
 * Holds one selectable choice inside a bundle option. parse() reads quantity, custom quantity,
 * prices with and without tax, price value and type, name and the plus/minus fields from the
 * entity's key/value data into typed fields, and the rest of the class is accessors. The String
 * fields hold the keys that parse() looks up, and the m-prefixed fields hold the parsed results.
 * The id and checked flag are not parsed here: ValueBundleOptionEntity assigns the id and later
 * reads the checked flag, set through setChecked, when it builds checkout data.
 */
package com.obvofen.core.catalog.product.entity;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.common.Utils;

import java.util.ArrayList;

public class SelectionValueBundleOptionEntity extends SimiEntity {

    /**
     * Lookup keys for parse(); each field's value is the key string itself.
     */
    private String qty = "qty";
    private String customQty = "customQty";
    private String price = "price";
    private String priceInclTax = "priceInclTax";
    private String priceExclTax = "priceExclTax";
    private String priceValue = "priceValue";
    private String priceType = "priceType";
    private String name = "name";
    private String plusDiposition = "plusDiposition";
    private String minusDiposition = "minusDiposition";

    /**
     * Numeric results keep their previous value, 0 by default, whenever parse() finds the key
     * missing or the value rejected by Utils.validateString.
     */
    private int mQty;
    private int mCustomQty;
    private float mPrice;
    private float mPriceInclTax;
    private float mPriceExclTax;
    private int mPriceValue;
    private String mPriceType;
    /**
     * parse() never fills this list; only setTierPrice assigns it, so it is null until then.
     */
    private ArrayList<String> mTierPrice;
    private String mName;
    private int mPlusDiposition;
    private int mMinusDiposition;
    private String mId;
    private boolean isChecked;

    /**
     * Like the tier-price fields, this flag is set only through its setter and is never read from
     * the data.
     */
    private boolean canApplyMAP;
    private String mTierPriceHtml;

    /**
     * Each block is independent, so one missing or invalid key does not stop the others. Calling
     * parse() again on data that lacks a key keeps the value from the earlier call. Integers go
     * through Utils.parseInt and decimals through Utils.parseFloat.
     */
    public void parse() {
        if (hasKey(qty)) {
            String sQty = getData(qty);
            if (Utils.validateString(sQty)) {
                mQty = Utils.parseInt(sQty);
            }
        }

        if (hasKey(customQty)) {
            String custom_qty = getData(customQty);
            if (Utils.validateString(custom_qty)) {
                mCustomQty = Utils.parseInt(custom_qty);
            }
        }

        if (hasKey(price)) {
            String sPrice = getData(price);
            if (Utils.validateString(sPrice)) {
                mPrice = Utils.parseFloat(sPrice);
            }
        }

        if (hasKey(priceInclTax)) {
            String priceIncl = getData(priceInclTax);
            if (Utils.validateString(priceIncl)) {
                mPriceInclTax = Utils.parseFloat(priceIncl);
            }
        }

        if (hasKey(priceExclTax)) {
            String priceExcl = getData(priceExclTax);
            if (Utils.validateString(priceExcl)) {
                mPriceExclTax = Utils.parseFloat(priceExcl);
            }
        }

        if (hasKey(priceValue)) {
            String value = getData(priceValue);
            if (Utils.validateString(value)) {
                mPriceValue = Utils.parseInt(value);
            }
        }

        // The price type and the name are copied as returned by getData, without the
        // validateString check applied to the numeric fields.
        if (hasKey(priceType)) {
            this.mPriceType = getData(priceType);
        }

        if (hasKey(name)) {
            this.mName = getData(name);
        }

        // This goes through the setter while the other fields are assigned directly; the result is
        // the same.
        if (hasKey(plusDiposition)) {
            String plus = getData(plusDiposition);
            if (Utils.validateString(plus)) {
                int iPlus = Utils.parseInt(plus);
                this.setPlusDiposition(iPlus);
            }
        }

        if (hasKey(minusDiposition)) {
            String minus = getData(minusDiposition);
            if (Utils.validateString(minus)) {
                mMinusDiposition = Utils.parseInt(minus);
            }
        }
    }

    /**
     * Changed only through setChecked. ValueBundleOptionEntity uses it to choose which selection
     * ids and which quantity are sent to checkout.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean is_cheked) {
        this.isChecked = is_cheked;
    }

    /**
     * parse() does not read an id. ValueBundleOptionEntity assigns the key under which this
     * selection appeared in its selections object.
     */
    public void setId(String id) {
        mId = id;
    }

    public String getId() {
        return this.mId;
    }

    public int getQty() {
        return mQty;
    }

    public void setQty(int mQty) {
        this.mQty = mQty;
    }

    public int getCustomQty() {
        return mCustomQty;
    }

    public void setCustomQty(int mCustomQty) {
        this.mCustomQty = mCustomQty;
    }

    public float getPrice() {
        return mPrice;
    }

    public void setPrice(float mPrice) {
        this.mPrice = mPrice;
    }

    public float getPriceInclTax() {
        return mPriceInclTax;
    }

    public void setPriceInclTax(float mPriceInclTax) {
        this.mPriceInclTax = mPriceInclTax;
    }

    public float getPriceExclTax() {
        return mPriceExclTax;
    }

    public void setPriceExclTax(float mPriceExclTax) {
        this.mPriceExclTax = mPriceExclTax;
    }

    public int getPriceValue() {
        return mPriceValue;
    }

    public void setPriceValue(int mPriceValue) {
        this.mPriceValue = mPriceValue;
    }

    public String getPriceType() {
        return mPriceType;
    }

    public void setPriceType(String mPriceType) {
        this.mPriceType = mPriceType;
    }

    public ArrayList<String> getTierPrice() {
        return mTierPrice;
    }

    public void setTierPrice(ArrayList<String> mTierPrice) {
        this.mTierPrice = mTierPrice;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public int getPlusDiposition() {
        return mPlusDiposition;
    }

    public void setPlusDiposition(int mPlusDiposition) {
        this.mPlusDiposition = mPlusDiposition;
    }

    public int getMinusDiposition() {
        return mMinusDiposition;
    }

    public void setMinusDiposition(int mMinusDiposition) {
        this.mMinusDiposition = mMinusDiposition;
    }

    public boolean isCanApplyMAP() {
        return canApplyMAP;
    }

    public void setCanApplyMAP(boolean canApplyMAP) {
        this.canApplyMAP = canApplyMAP;
    }

    public String getTierPriceHtml() {
        return mTierPriceHtml;
    }

    public void setTierPriceHtml(String mTierPriceHtml) {
        this.mTierPriceHtml = mTierPriceHtml;
    }
}
