/*
 * Reads a number-format description from the entity's JSON: a pattern, decimal and group symbols,
 * and integer settings for precision, required precision, group length and whether integers are
 * required. parse routes every value through the public setters, and the fields are protected, so
 * a subclass can observe or change both. Absent keys leave their fields untouched.
 */
package com.obvofen.core.catalog.product.entity;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.common.Utils;

public class PriceFormatBundleOptionEntity extends SimiEntity {

    /**
     * Integer settings default to 0 when their key is missing or their text is rejected by
     * Utils.validateString.
     */
    protected String mPattern;
    protected int mPrecision;
    protected int mRequiredPrecision;
    protected String mDecimalSymbol;
    protected String mGroupSymbol;
    protected int mGroupLength;
    protected int mIntegerRequired;

    /**
     * JSON key names, matched exactly as written here; for example, the required precision is read
     * from "requiredPredicion".
     */
    private String pattern = "pattern";
    private String precision = "precision";
    private String requiredPrecision = "requiredPredicion";
    private String decimalSymbol = "decimalSymbol";
    private String groupSymbol = "groupSymbol";
    private String groupLength = "groupLength";
    private String integerRequired = "integerRequired";

    /**
     * Because parse goes through the setters rather than assigning fields, an overriding setter in
     * a subclass also sees the parsed values.
     */
    public void parse() {
        // String values such as the pattern and the symbols are passed to their setters without
        // validation.
        if (hasKey(pattern)) {
            String sPattern = getData(pattern);
            setPattern(sPattern);
        }
        // Example: a precision text of "2" passes validation and is parsed to 2 before
        // setPrecision. A rejected text skips the setter and keeps the old value.
        if (hasKey(precision)) {
            String pre = getData(precision);
            if (Utils.validateString(pre)) {
                int iPre = Utils.parseInt(pre);
                setPrecision(iPre);
            }
        }
        if (hasKey(requiredPrecision)) {
            String required = getData(requiredPrecision);
            if (Utils.validateString(required)) {
                int iRequired = Utils.parseInt(required);
                setRequiredPrecision(iRequired);
            }
        }
        if (hasKey(decimalSymbol)) {
            String symbol = getData(decimalSymbol);
            setDecimalSymbol(symbol);
        }
        if (hasKey(groupSymbol)) {
            String symbol = getData(groupSymbol);
            setGroupSymbol(symbol);
        }
        if (hasKey(groupLength)) {
            String length = getData(groupLength);
            if (Utils.validateString(length)) {
                int iLength = Utils.parseInt(length);
                setGroupLength(iLength);
            }
        }
        if (hasKey(integerRequired)) {
            String required = getData(integerRequired);
            if (Utils.validateString(required)) {
                int iRequired = Utils.parseInt(required);
                setIntegerRequired(iRequired);
            }
        }
    }

    public String getPattern() {
        return mPattern;
    }

    public void setPattern(String mPattern) {
        this.mPattern = mPattern;
    }

    public int getPrecision() {
        return mPrecision;
    }

    public void setPrecision(int mPrecision) {
        this.mPrecision = mPrecision;
    }

    public int getRequiredPrecision() {
        return mRequiredPrecision;
    }

    public void setRequiredPrecision(int mRequiredPrecision) {
        this.mRequiredPrecision = mRequiredPrecision;
    }

    public String getDecimalSymbol() {
        return mDecimalSymbol;
    }

    public void setDecimalSymbol(String mDecimalSymbol) {
        this.mDecimalSymbol = mDecimalSymbol;
    }

    public String getGroupSymbol() {
        return mGroupSymbol;
    }

    public void setGroupSymbol(String mGroupSymbol) {
        this.mGroupSymbol = mGroupSymbol;
    }

    public int getGroupLength() {
        return mGroupLength;
    }

    public void setGroupLength(int mGroupLength) {
        this.mGroupLength = mGroupLength;
    }

    public int getIntegerRequired() {
        return mIntegerRequired;
    }

    public void setIntegerRequired(int mIntegerRequired) {
        this.mIntegerRequired = mIntegerRequired;
    }
}
