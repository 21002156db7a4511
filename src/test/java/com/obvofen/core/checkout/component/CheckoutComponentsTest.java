/*
 * Checks how the tax display settings shape the totals block and an item's price. taxSettings
 * writes the settings into the StoreViewTaxEntity singleton, so each call replaces the previous
 * ones for every component built afterwards; totalRows renders one fixed set of totals under
 * chosen subtotal, shipping and grand total settings and returns the visible texts.
 */
package com.obvofen.core.checkout.component;

import static org.junit.Assert.assertEquals;

import com.obvofen.core.checkout.StoreTestCase;
import com.obvofen.core.checkout.entity.QuoteItemEntity;
import com.obvofen.core.checkout.entity.TotalPriceEntity;
import com.obvofen.core.splash.entity.StoreViewTaxEntity;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class CheckoutComponentsTest extends StoreTestCase {

    private static void taxSettings(String price, String subtotal, String shipping, String grandTotal)
            throws Exception {
        StoreViewTaxEntity.getInstance().parse(new JSONObject().put("tax_cart_display_price", price)
                .put("tax_cart_display_subtotal", subtotal).put("tax_cart_display_shipping", shipping)
                .put("tax_cart_display_grandtotal", grandTotal));
    }

    private static List<String> totalRows(String subtotal, String shipping, String grandTotal)
            throws Exception {
        taxSettings("1", subtotal, shipping, grandTotal);
        TotalPriceEntity total = new TotalPriceEntity();
        // Each amount has distinct excluding and including values (10/11, 5/5.5, 13/14.5), so the
        // texts show which one a setting picked; sort_order 35 puts Gift wrap between shipping and
        // tax, and its value_string "free" replaces the value 3.
        total.parse(new JSONObject("{subtotal_excl_tax:10,subtotal_incl_tax:11,shipping_excl_tax:5,"
                + "shipping_incl_tax:5.5,discount:-2,tax:1.5,grand_total_excl_tax:13,"
                + "grand_total_incl_tax:14.5,grand_total:14.5,custom_rows:[{title:'Gift wrap',"
                + "value:3,value_string:free,sort_order:35}]}"));
        return texts(new TotalPriceComponent(total).createView());
    }

    @Test
    public void totalRowsFollowTheTaxSettingsAndTheSortOrder() throws Exception {
        startStore();
        // Across the four cases, subtotal and shipping setting 1 shows excluding, 2 including, 3
        // both and 0 neither; grand total setting 0 shows one row, 1 separate excluding and
        // including rows and 2 none, while discount, the custom row and tax appear every time.
        assertEquals(Arrays.asList("Subtotal", "$10.00", "Discount", "$-2.00", "Shipping", "$5.00",
                "Gift wrap", "free", "Tax", "$1.50", "Grand Total", "$14.50"), totalRows("1", "1", "0"));
        assertEquals(Arrays.asList("Subtotal", "$11.00", "Discount", "$-2.00", "Shipping", "$5.50",
                "Gift wrap", "free", "Tax", "$1.50", "Grand Total Excl. Tax", "$13.00",
                "Grand Total Incl. Tax", "$14.50"), totalRows("2", "2", "1"));
        assertEquals(Arrays.asList("Subtotal (Excl. Tax)", "$10.00", "Subtotal (Incl. Tax)", "$11.00",
                "Discount", "$-2.00", "Shipping Incl. Tax", "$5.50", "Shipping Excl. Tax", "$5.00",
                "Gift wrap", "free", "Tax", "$1.50", "Grand Total", "$14.50"), totalRows("3", "3", "0"));
        assertEquals(Arrays.asList("Discount", "$-2.00", "Gift wrap", "free", "Tax", "$1.50"),
                totalRows("0", "0", "2"));
    }

    @Test
    public void itemPriceShowsExcludingIncludingOrBoth() throws Exception {
        startStore();
        QuoteItemEntity item = new QuoteItemEntity();
        item.parse(new JSONObject("{row_total:48,row_total_incl_tax:52.8}"));
        // Price setting i + 1: 1 shows the excluding row total $48.00, 2 the including $52.80, 3
        // both with including first, 4 nothing.
        String[][] expected = {{"$48.00"}, {"$52.80"}, {"Incl. Tax", "$52.80", "Excl. Tax", "$48.00"}, {}};
        for (int i = 0; i < expected.length; i++) {
            taxSettings(String.valueOf(i + 1), "1", "1", "0");
            assertEquals(Arrays.asList(expected[i]), texts(new PriceCheckoutComponent(item).createPriceView()));
        }
    }
}
