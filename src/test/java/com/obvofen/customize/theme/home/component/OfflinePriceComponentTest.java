/*
 * Parses a ProductEntity from JSON holding a type_id and app_prices, plus any extra top-level
 * fields such as group_price, and checks the strings OfflinePriceComponent.getPriceDetail returns.
 * Plain prices come back as parsed doubles ("24.00" gives "24.0"), while a tax-inclusive price
 * keeps the text it was given ("26.40"). A special price gives the regular price, then the special
 * one. A customer group price only applies when a customer group is saved and sign-in is complete.
 */
package com.obvofen.customize.theme.home.component;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AppCompatActivity;

import com.obvofen.AppTestCase;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.config.DataPreferences;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class OfflinePriceComponentTest extends AppTestCase {

    /**
     * Starts with a comma so it can be appended right after app_prices inside the product object;
     * group 1 pays 15.00 and group 2 pays 12.00.
     */
    private static final String GROUP_PRICES = ",\"group_price\":[{\"customer_group_id\":\"2\",\"price\":\"12.00\"},"
            + "{\"customer_group_id\":\"1\",\"price\":\"15.00\"}]";

    @Before
    public void useActivity() {
        SimiManager.getInstance().setCurrentActivity(
                Robolectric.buildActivity(AppCompatActivity.class).setup().get());
    }

    @Test
    public void simpleAndSpecialPrices() throws Exception {
        assertEquals(Arrays.asList("24.0"), prices("{\"price\":\"24.00\",\"regular_price\":\"24.00\"}", ""));
        assertEquals(Arrays.asList("29.0", "19.0"), prices(
                "{\"price\":\"19.00\",\"regular_price\":\"29.00\",\"has_special_price\":\"1\"}", ""));
        // With show_ex_in_price set, only the including-tax price is listed, not the 24.00 without
        // tax.
        assertEquals(Arrays.asList("26.40"), prices("{\"price\":\"24.00\",\"show_ex_in_price\":\"1\","
                + "\"price_excluding_tax\":{\"price\":\"24.00\"},\"price_including_tax\":{\"price\":\"26.40\"}}", ""));
    }

    @Test
    public void signedInCustomersGroupPriceReplacesTheLastPrice() throws Exception {
        String simple = "{\"price\":\"34.00\",\"regular_price\":\"34.00\"}";
        String special = "{\"price\":\"30.00\",\"regular_price\":\"40.00\",\"has_special_price\":\"1\"}";
        // Group 1 is saved but sign-in is not complete, so the group price is ignored and 34.0
        // stays.
        DataPreferences.saveCustomerGroup("1");
        assertEquals(Arrays.asList("34.0"), prices(simple, GROUP_PRICES));

        DataPreferences.setSignInComplete(true);
        // Signed in as group 1, its 15.00 replaces the only price.
        assertEquals(Arrays.asList("15.0"), prices(simple, GROUP_PRICES));
        // With a special price, regular 40.0 stays first and the group's 15.0 replaces the special
        // 30.0, the last entry.
        assertEquals(Arrays.asList("40.0", "15.0"), prices(special, GROUP_PRICES));
        // Without a group_price list, the base price is shown even when signed in.
        assertEquals(Arrays.asList("34.0"), prices(simple, ""));

        // Group 3 has no entry in the list, so nothing is replaced.
        DataPreferences.saveCustomerGroup("3");
        assertEquals(Arrays.asList("34.0"), prices(simple, GROUP_PRICES));
    }

    @Test
    public void bundleAndGroupedShowTheirPriceAndTheGroupPrice() throws Exception {
        // A bundle lists its from price only, with no range up to to_price 21.50.
        assertEquals(Arrays.asList("8.0"), prices("bundle", "{\"price\":\"8.00\",\"from_price\":\"8.00\","
                + "\"to_price\":\"21.50\",\"configure\":{\"price\":\"0\"}}", ""));
        assertEquals(Arrays.asList("20.90"), prices("grouped", "{\"price\":\"19.00\",\"show_ex_in_price\":\"1\","
                + "\"price_excluding_tax\":{\"price\":\"19.00\"},\"price_including_tax\":{\"price\":\"20.90\"}}", ""));
        DataPreferences.saveCustomerGroup("1");
        DataPreferences.setSignInComplete(true);
        // A grouped product's 19.00 is replaced by group 1's 15.00 in the same way as a simple
        // one.
        assertEquals(Arrays.asList("15.0"), prices("grouped", "{\"price\":\"19.00\"}", GROUP_PRICES));
    }

    private static java.util.List<String> prices(String appPrices, String more) throws Exception {
        return prices("simple", appPrices, more);
    }

    private static java.util.List<String> prices(String type, String appPrices, String more) throws Exception {
        // Builds e.g. {"type_id":"simple","app_prices":{...},"group_price":[...]}; an empty more
        // leaves group_price out.
        return new OfflinePriceComponent(product("{\"type_id\":\"" + type + "\",\"app_prices\":" + appPrices + more + "}"))
                .getPriceDetail();
    }

    private static ProductEntity product(String json) throws Exception {
        ProductEntity product = new ProductEntity();
        product.parse(new JSONObject(json));
        return product;
    }
}
