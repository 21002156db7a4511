/*
 * Holds the store view's "base" settings as a lazily created singleton, filled by
 * StoreViewEntity.parse. Its main job is price formatting. Each call builds a DecimalFormat from
 * the store's separators and decimal counts, then puts the currency symbol before the amount, or
 * after it when "currency_position" is "after".
 */
package com.obvofen.core.splash.entity;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.common.Utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * The store's base settings: currency, number format, direction and Magento version.
 */
public class StoreViewBaseEntity extends SimiEntity {

    private static StoreViewBaseEntity instance;

    public static synchronized StoreViewBaseEntity getInstance() {
        if (instance == null) {
            instance = new StoreViewBaseEntity();
        }
        return instance;
    }

    public String getCurrencySymbol() {
        String symbol = getData("currency_symbol");
        // A missing symbol becomes an empty string, so prices never read "null".
        return symbol != null ? symbol : "";
    }

    public boolean isRTL() {
        return Utils.TRUE(getData("is_rtl"));
    }

    public boolean isMagento2() {
        // A missing version is treated as Magento 2.
        return getData("magento_version") == null || getData("magento_version").startsWith("2");
    }

    public String getPrice(String price) {
        return getPrice(price, getCurrencySymbol());
    }

    /**
     * The amount in the store's number format, with the symbol before or after it.
     */
    public String getPrice(String price, String symbol) {
        // Example: price "1234.5" with no separator or decimal keys set, and symbol "$", gives
        // "1,234.50" and then "$1,234.50". With position "after" it gives "1,234.50$".
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator(separator("decimal_separator", '.'));
        symbols.setGroupingSeparator(separator("thousand_separator", ','));
        DecimalFormat format = new DecimalFormat("#,##0", symbols);
        format.setMinimumFractionDigits(decimals("min_number_of_decimals"));
        // If the maximum is below the minimum, DecimalFormat lowers the minimum to match it.
        format.setMaximumFractionDigits(decimals("max_number_of_decimals"));
        String amount = format.format(Utils.parseDouble(price));
        String currency = symbol != null ? symbol : "";
        return "after".equals(getData("currency_position")) ? amount + currency : currency + amount;
    }

    private char separator(String key, char fallback) {
        String value = getData(key);
        // Only the first character is used, and an empty or missing value uses the fallback.
        return value != null && value.length() > 0 ? value.charAt(0) : fallback;
    }

    private int decimals(String key) {
        String value = getData(key);
        // The value falls back to 2 decimals when the key holds no valid string.
        return Utils.validateString(value) ? Utils.parseInt(value) : 2;
    }
}
