/*
 * Holds one selectable value of a product custom option. parse() copies the id, title, price and
 * the two tax-price objects out of the entity's raw data. The date and time parts, the text and
 * the checked flag are never filled by parse and change only through setters. Each value is read
 * only when hasKey finds its key, so an absent key leaves the field at its default of null, 0 or
 * 0f.
 */
package com.obvofen.core.catalog.product.entity;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.common.Utils;

import org.json.JSONObject;

public class ValueCustomOptionEntity extends SimiEntity {

    /**
     * Fields without the m prefix hold the data keys that parse reads, and each m-prefixed partner
     * holds the parsed value.
     */
    private String id = "id";
    private String mId;
    private String title = "title";
    private String mTitle;
    private String price = "price";
    private float mPrice;

    /**
     * These date, time and free-text parts of the chosen value are not read from the data anywhere
     * here; callers set them.
     */
    private String mDayPart;
    private int mDay;
    private int mYear;
    private int mMonth;
    private int mMinute;
    private int mHour;

    private String mText;


    private String price_excluding_tax = "price_excluding_tax";
    private JSONObject mPriceExclTax;
    private String price_including_tax = "price_including_tax";
    private JSONObject mPriceInclTax;

    /**
     * This is selection state. parse never sets it, so it stays false until setChecked is called.
     */
    private boolean isChecked = false;

    @Override
    public void parse() {
        if (hasKey(id)) {
            mId = getData(id);
        }
        if (hasKey(title)) {
            mTitle = getData(title);
        }
        // mPrice stays 0f when the key is missing or when Utils.validateString rejects the string,
        // so getPrice gives 0 in both cases.
        if (hasKey(price)) {
            String valuePrice = getData(price);
            if (Utils.validateString(valuePrice)) {
                mPrice = Utils.parseFloat(valuePrice);
            }
        }
        // Unlike mPrice, the tax prices are kept as JSON objects that convertToJSON builds from
        // the raw string.
        if (hasKey(price_excluding_tax)) {
            String exclude = getData(price_excluding_tax);
            mPriceExclTax = convertToJSON(exclude);
        }
        if (hasKey(price_including_tax)) {
            String include = getData(price_including_tax);
            mPriceInclTax = convertToJSON(include);
        }
    }

    public int getDay() {
        return mDay;
    }

    public void setDay(int mDay) {
        this.mDay = mDay;
    }

    public int getMonth() {
        return mMonth;
    }

    public void setMonth(int mMonth) {
        this.mMonth = mMonth;
    }

    public int getYear() {
        return mYear;
    }

    public void setYear(int mYear) {
        this.mYear = mYear;
    }

    public int getMinute() {
        return mMinute;
    }

    public void setMinute(int mMinute) {
        this.mMinute = mMinute;
    }

    public int getHour() {
        return mHour;
    }

    public void setHour(int mHour) {
        this.mHour = mHour;
    }

    public void setText(String mText) {
        this.mText = mText;
    }

    public String getText() {
        return mText;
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

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public float getPrice() {
        return mPrice;
    }

    public void setPrice(float mPrice) {
        this.mPrice = mPrice;
    }

    public String getDayPart() {
        return mDayPart;
    }

    public void setDayPart(String mDayPart) {
        this.mDayPart = mDayPart;
    }

    public JSONObject getPriceInclTax() {
        return mPriceInclTax;
    }

    public void setPriceInclTax(JSONObject mPriceInclTax) {
        this.mPriceInclTax = mPriceInclTax;
    }

    public JSONObject getPriceExclTax() {
        return mPriceExclTax;
    }

    public void setPriceExclTax(JSONObject mPriceExclTax) {
        this.mPriceExclTax = mPriceExclTax;
    }
}
