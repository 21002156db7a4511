package com.obvofen.core.common;

import org.json.JSONObject;

/**
 * Shows texts in the store's language, from the app config's language map; a text the map does
 * not hold is shown as it is.
 */
public class SimiTranslator {

    private static SimiTranslator instance;

    private JSONObject mLanguage;

    public static synchronized SimiTranslator getInstance() {
        if (instance == null) {
            instance = new SimiTranslator();
        }
        return instance;
    }

    public void setLanguage(JSONObject language) {
        mLanguage = language;
    }

    public String translate(String text) {
        if (mLanguage != null && text != null) {
            String translated = mLanguage.optString(text, null);
            if (Utils.validateString(translated)) {
                return translated;
            }
        }
        return text;
    }
}
