/*
 * Parses a rate entry: its code plus a rate_options array of key/value objects, collecting the
 * values into a list in array order.
 */
package com.obvofen.core.catalog.product.entity;

import com.obvofen.core.base.model.entity.SimiEntity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductFormRateEntity extends SimiEntity implements Serializable {
    private String rateCode;
    private String rateKey;
    private ArrayList<String> rateValues;

    private String rate_code = "rate_code";
    private String rate_options = "rate_options";
    private String key = "key";
    private String value = "value";

    @Override
    public void parse() {
        // Read without a hasKey check, unlike the options below.
        this.rateCode = getData(this.rate_code);
        try {
            if (this.mJSON.has(this.rate_options)) {
                JSONArray rateOptionsArr = this.mJSON.getJSONArray(this.rate_options);
                // A new list is made only when rate_options is present; otherwise rateValues keeps
                // its earlier value, which is null on a fresh instance.
                this.rateValues = new ArrayList<>();
                for (int i = 0; i < rateOptionsArr.length(); i++) {
                    JSONObject optionObj = rateOptionsArr.getJSONObject(i);
                    // Overwritten on each pass, so after the loop rateKey holds only the last
                    // option's key. For example, options a/1 and b/2 give rateKey b and values [1,
                    // 2].
                    this.rateKey = getData(optionObj, this.key);
                    String rateValue = getData(optionObj, this.value);
                    this.rateValues.add(rateValue);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getRateCode() {
        return rateCode;
    }

    public void setRateCode(String rateCode) {
        this.rateCode = rateCode;
    }

    public String getRateKey() {
        return rateKey;
    }

    public void setRateKey(String rateKey) {
        this.rateKey = rateKey;
    }

    public ArrayList<String> getRateValues() {
        return rateValues;
    }

    public void setRateValues(ArrayList<String> rateValues) {
        this.rateValues = rateValues;
    }
}
