package com.obvofen.core.base.model.entity;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An entity read from a JSON object. Values are read as text: a nested object or array comes back
 * as its JSON text, which convertToJSON turns back into an object.
 */
public class SimiEntity implements Serializable {

    protected JSONObject mJSON;

    public void parse() {
    }

    public void parse(JSONObject json) {
        mJSON = json;
        parse();
    }

    public JSONObject getJSONObject() {
        return mJSON;
    }

    public void setJSONObject(JSONObject json) {
        mJSON = json;
    }

    public boolean hasKey(String key) {
        return mJSON != null && mJSON.has(key);
    }

    /**
     * The value under key as text, or null when the key is absent or null.
     */
    public String getData(String key) {
        return getData(mJSON, key);
    }

    public String getData(JSONObject json, String key) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return null;
        }
        return json.opt(key).toString();
    }

    public JSONObject convertToJSON(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    public JSONArray getArray(String key) {
        String text = getData(key);
        try {
            return text == null ? null : new JSONArray(text);
        } catch (JSONException e) {
            return null;
        }
    }

    public JSONArray getJSONArrayWithKey(JSONObject json, String key) {
        String text = getData(json, key);
        try {
            return text == null ? null : new JSONArray(text);
        } catch (JSONException e) {
            return null;
        }
    }

    public JSONObject getJSONObjectWithKey(JSONObject json, String key) {
        String text = getData(json, key);
        return text == null ? null : convertToJSON(text);
    }

    public void setStringValue(String key, String value) {
        try {
            if (mJSON == null) {
                mJSON = new JSONObject();
            }
            mJSON.put(key, value);
        } catch (JSONException e) {
        }
    }
}
