/*
 * Parses a product's price block from the entity's JSON into numbers, labels, flags and nested
 * tax-inclusive and tax-exclusive JSON objects. It covers a single price, a regular price, a low
 * price, a from/to range and an optional configure object. parse must run after the JSON is set;
 * the getters then return what it stored, and the setters let code overwrite any value afterwards.
 * Each key is handled on its own, so an absent key leaves its field at its previous value (zero,
 * false or null on a fresh instance).
 */
package com.obvofen.core.catalog.product.entity;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.common.Utils;

import java.io.Serializable;

import org.json.JSONObject;

public class PriceEntity extends SimiEntity implements Serializable {

    /**
     * Numeric prices stay 0.0 unless their key is present and its text passes
     * Utils.validateString.
     */
    private double mToPrice, mFromPrice, mPrice;
    private double mLowPrice;
    private String mLowPriceLabel;
    private String mPriceIn, mSpecialLabel;
    /**
     * Tax-split prices are kept as JSON objects, not numbers, and stay null when their key is
     * missing.
     */
    private JSONObject mPriceExTax, mPriceInTax;
    private JSONObject mFromPriceExTax, mFromPriceInTax;
    private JSONObject mToPriceExTax, mToPriceInTax;
    /**
     * Label texts are copied from the JSON as returned by getData, with no parsing or validation.
     */
    private String mFromLabel, mToLabel, mPriceLabel;
    private JSONObject mConfig;
    private double mRegularPrice;
    /**
     * parse only ever turns these flags on. A later parse of JSON whose flag is false or absent
     * does not clear a true value set earlier; only the setters can.
     */
    private boolean hasSpecialPrice;
    private boolean isLowPrice, isShowFromToTax, isShowExInPrice;
    private boolean hasConfigure;
    private boolean hasMimimalPrice;

    /**
     * Key names looked up in the JSON. parse also uses the field named price as the key for the
     * plain price value.
     */
    private String has_special_price = "has_special_price";
    private String show_ex_in_price = "show_ex_in_price";
    private String price_excluding_tax = "price_excluding_tax";
    private String price_including_tax = "price_including_tax";
    private String regular_price = "regular_price";
    private String special_price_label = "special_price_label";
    private String price = "price";
    private String is_low_price = "is_low_price";
    private String low_price_label = "low_price_label";
    private String low_price = "low_price";
    private String price_in = "price_in";
    private String show_from_to_tax_price = "show_from_to_tax_price";
    private String configure = "configure";
    private String minimal_price = "minimal_price";
    private String product_from_label = "product_from_label";
    private String product_to_label = "product_to_label";
    private String from_price_excluding_tax = "from_price_excluding_tax";
    private String from_price_including_tax = "from_price_including_tax";
    private String to_price_excluding_tax = "to_price_excluding_tax";
    private String to_price_including_tax = "to_price_including_tax";
    private String from_price = "from_price";
    private String to_price = "to_price";
    private String price_label = "price_label";

    public void parse() {
        // Each flag is switched on only when Utils.TRUE accepts the key's text.
        if (hasKey(has_special_price)) {
            String has = getData(has_special_price);
            if (Utils.TRUE(has)) {
                hasSpecialPrice = true;
            }
        }

        if (hasKey(show_ex_in_price)) {
            String show = getData(show_ex_in_price);
            if (Utils.TRUE(show)) {
                isShowExInPrice = true;
            }
        }

        // Tax-exclusive and tax-inclusive amounts arrive as text and are turned into JSONObjects
        // by convertToJSON. The same pattern repeats below for the from and to range prices.
        if (hasKey(price_excluding_tax)) {
            String exclude = getData(price_excluding_tax);
            mPriceExTax = this.convertToJSON(exclude);
        }

        if (hasKey(price_including_tax)) {
            String include = getData(price_including_tax);
            mPriceInTax = this.convertToJSON(include);
        }

        if (hasKey(minimal_price)) {
            String minimal = getData(minimal_price);
            if (Utils.TRUE(minimal)) {
                hasMimimalPrice = true;
            }
        }

        // Labels and the price_in text are stored without any validation step.
        if (hasKey(product_from_label)) {
            mFromLabel = getData(product_from_label);
        }

        if (hasKey(product_to_label)) {
            mToLabel = getData(product_to_label);
        }

        if (hasKey(from_price_excluding_tax)) {
            String exlude = getData(from_price_excluding_tax);
            mFromPriceExTax = this.convertToJSON(exlude);
        }

        if (hasKey(from_price_including_tax)) {
            String include = getData(from_price_including_tax);
            mFromPriceInTax = this.convertToJSON(include);
        }

        if (hasKey(to_price_excluding_tax)) {
            String exclude = getData(to_price_excluding_tax);
            mToPriceExTax = this.convertToJSON(exclude);
        }

        if (hasKey(to_price_including_tax)) {
            String include = getData(to_price_including_tax);
            mToPriceInTax = this.convertToJSON(include);
        }

        if (hasKey(price_label)) {
            mPriceLabel = getData(price_label);
        }

        // Inside this block and the later low, from and to blocks, a local String named price
        // shadows the key field. The shadowing holds only within its own block, so the plain price
        // lookup still reads the field.
        if (hasKey(regular_price)) {
            String price = getData(regular_price);
            if (Utils.validateString(price)) {
                mRegularPrice = Utils.parseDouble(price);
            }
        }

        if (hasKey(special_price_label)) {
            mSpecialLabel = getData(special_price_label);
        }

        // Example: a price text of "19.5" passes validation and stores 19.5. Text rejected by
        // validateString leaves mPrice unchanged.
        if (hasKey(this.price)) {
            String sPrice = getData(price);
            if (Utils.validateString(sPrice)) {
                mPrice = Utils.parseDouble(sPrice);
            }
        }

        if (hasKey(is_low_price)) {
            String low = getData(is_low_price);
            if (Utils.TRUE(low)) {
                isLowPrice = true;
            }
        }

        if (hasKey(low_price_label)) {
            mLowPriceLabel = getData(low_price_label);
        }

        // low_price is parsed separately from is_low_price, so a low price can be stored while the
        // flag stays false.
        if (hasKey(low_price)) {
            String price = getData(low_price);
            if (Utils.validateString(price)) {
                mLowPrice = Utils.parseDouble(price);
            }
        }

        if (hasKey(price_in)) {
            mPriceIn = getData(price_in);
        }

        if (hasKey(show_from_to_tax_price)) {
            String show = getData(show_from_to_tax_price);
            if (Utils.TRUE(show)) {
                isShowFromToTax = true;
            }
        }

        // from_price and to_price are read separately, and no ordering between them is checked.
        // For example, 30 and 20 are both stored as given.
        if (hasKey(from_price)) {
            String price = getData(from_price);
            if (Utils.validateString(price)) {
                mFromPrice = Utils.parseDouble(price);
            }
        }

        if (hasKey(to_price)) {
            String price = getData(to_price);
            if (Utils.validateString(price)) {
                mToPrice = Utils.parseDouble(price);
            }
        }

        // hasConfigure and mConfig are set together only when the configure text passes
        // validation. A present but rejected value leaves both as they were.
        if (hasKey(configure)) {
            String config = getData(configure);
            if (Utils.validateString(config)) {
                this.hasConfigure = true;
                this.mConfig = this.convertToJSON(config);
            }
        }

    }

    /**
     * Changes the flag without touching mConfig, so after this call the flag and the object can
     * disagree.
     */
    public void setHasConfigure(boolean b) {
        this.hasConfigure = b;
    }

    public boolean hasConfigure() {
        return this.hasConfigure;
    }

    /**
     * The setters write straight into the fields that parse fills, so a later parse overwrites any
     * value whose key is present in the JSON.
     */
    public void setToPrice(double toPrice) {
        mToPrice = toPrice;
    }

    public double getToPrice() {
        return mToPrice;
    }

    public double getFromPrice() {
        return mFromPrice;
    }

    public void setFromPrice(double fromPrice) {
        mFromPrice = fromPrice;
    }

    public boolean isShowFromToTax() {
        return isShowFromToTax;
    }

    public void setIsShowFromToTax(boolean is_show) {
        isShowFromToTax = is_show;
    }

    public String getPriceIn() {
        return mPriceIn;
    }

    public void setPriceIn(String price_in) {
        mPriceIn = price_in;
    }

    public void setLowPrice(double lowPrice) {
        this.mLowPrice = lowPrice;
    }

    public double getLowPrice() {
        return mLowPrice;
    }

    public void setLowPriceLabel(String lowPriceLabel) {
        this.mLowPriceLabel = lowPriceLabel;
    }

    public String getLowPriceLabel() {
        return mLowPriceLabel;
    }

    public boolean isLowPrice() {
        return isLowPrice;
    }

    public void setIsLowPrice(boolean is_low_price) {
        isLowPrice = is_low_price;
    }

    public String getSpecialLabel() {
        return mSpecialLabel;
    }

    public void setSpecialLabel(String special_label) {
        mSpecialLabel = special_label;
    }

    public void setPrice(double price) {
        mPrice = price;
    }

    public double getPrice() {
        return mPrice;
    }

    public void setRegularPrice(double mRegularPrice) {
        this.mRegularPrice = mRegularPrice;
    }

    public double getRegularPrice() {
        return this.mRegularPrice;
    }

    /**
     * True only if Utils.TRUE accepted has_special_price during a parse, or if the setter set it.
     */
    public boolean hasSpecialPrice() {
        return hasSpecialPrice;
    }

    public void setHasSpecialPrice(boolean hasSpecialPrice) {
        this.hasSpecialPrice = hasSpecialPrice;
    }

    public boolean isShowExInPrice() {
        return isShowExInPrice;
    }

    public void setShowExInPrice(boolean showExInPrice) {
        isShowExInPrice = showExInPrice;
    }

    public JSONObject getPriceInTax() {
        return mPriceInTax;
    }

    public void setPriceInTax(JSONObject mPriceInTax) {
        this.mPriceInTax = mPriceInTax;
    }

    public JSONObject getPriceExTax() {
        return mPriceExTax;
    }

    public void setPriceExTax(JSONObject mPriceExTax) {
        this.mPriceExTax = mPriceExTax;
    }

    /**
     * Reports the flag that parse sets from the minimal_price key.
     */
    public boolean isHasMimimalPrice() {
        return hasMimimalPrice;
    }

    public void setHasMimimalPrice(boolean hasMimimalPrice) {
        this.hasMimimalPrice = hasMimimalPrice;
    }

    public String getFromLabel() {
        return mFromLabel;
    }

    public void setFromLabel(String mFromLabel) {
        this.mFromLabel = mFromLabel;
    }

    public String getToLabel() {
        return mToLabel;
    }

    public void setToLabel(String mToLabel) {
        this.mToLabel = mToLabel;
    }

    public JSONObject getFromPriceExTax() {
        return mFromPriceExTax;
    }

    public void setFromPriceExTax(JSONObject mFromPriceExTax) {
        this.mFromPriceExTax = mFromPriceExTax;
    }

    public JSONObject getFromPriceInTax() {
        return mFromPriceInTax;
    }

    public void setFromPriceInTax(JSONObject mFromPriceInTax) {
        this.mFromPriceInTax = mFromPriceInTax;
    }

    public JSONObject getToPriceExTax() {
        return mToPriceExTax;
    }

    public void setToPriceExTax(JSONObject mToPriceExTax) {
        this.mToPriceExTax = mToPriceExTax;
    }

    public JSONObject getToPriceInTax() {
        return mToPriceInTax;
    }

    public void setToPriceInTax(JSONObject mToPriceInTax) {
        this.mToPriceInTax = mToPriceInTax;
    }

    public String getPriceLabel() {
        return mPriceLabel;
    }

    public void setPriceLabel(String priceLabel) {
        this.mPriceLabel = priceLabel;
    }

    /**
     * Returns null until a configure value passes validation in parse or setConfig supplies one.
     */
    public JSONObject getConfig() {
        return mConfig;
    }

    public void setConfig(JSONObject mConfig) {
        this.mConfig = mConfig;
    }
}
