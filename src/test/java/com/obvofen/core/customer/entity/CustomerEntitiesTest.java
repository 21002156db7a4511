/*
 * Plain JUnit tests that run without the app: each entity is parsed from a JSON object and its
 * getters are compared with the input, including sections that are missing, of the wrong type or
 * broken.
 */
package com.obvofen.core.customer.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;

/**
 * The parse rules of the order, custom address field and account config entities.
 */
public class CustomerEntitiesTest {

    @Test
    public void orderParsesItsFieldsAddressesItemsAndTotals() throws Exception {
        OrderHistoryEntity order = new OrderHistoryEntity();
        order.parse(new JSONObject("{entity_id:7,increment_id:'000007',status:pending,grand_total:90.2,"
                + "customer_firstname:Jane,shipping_address:{city:Lyon},billing_address:'none',"
                + "order_items:[{name:A,qty_ordered:'2.0000'},{name:B,qty_ordered:1},'bad',{name:C}],"
                + "total:{grand_total:90.2,custom_rows:[{title:Fee,sort_order:5}]}}"));
        // Numbers come back as strings ("7", "90.2") and an absent coupon code is null.
        assertEquals(Arrays.asList("7", "000007", "pending", "90.2", "Jane", null), Arrays.asList(
                order.getId(), order.getIncrementID(), order.getStatus(), order.getGrandTotal(),
                order.getCustomerFirstName(), order.getCouponCode()));
        assertEquals("Lyon", order.getShippingAddress().getData("city"));
        // a section that is not an object leaves an unparsed entity
        assertNull(order.getBillingAddress().getJSONObject());
        // a bad item stops the list; the items before it stay, in order
        assertEquals(2, order.getOrderItems().size());
        assertEquals("B", order.getOrderItems().get(1).getName());
        // The string '2.0000' is read as the whole number 2, and an item without product data has
        // a null product.
        assertEquals(2, order.getOrderItems().get(0).getQuantityOrdered());
        assertNull(order.getOrderItems().get(0).getProduct());
        assertEquals("90.2", order.getTotalPriceEntity().getGrandTotal());
        assertEquals("Fee", order.getTotalPriceEntity().getListCustomRow().get(0).getTitle());

        // Without address or total sections those getters return null, while an empty order_items
        // array gives an empty list.
        OrderHistoryEntity empty = new OrderHistoryEntity();
        empty.parse(new JSONObject("{order_items:[]}"));
        assertEquals(0, empty.getOrderItems().size());
        assertNull(empty.getShippingAddress());
        assertNull(empty.getTotalPriceEntity());
    }

    @Test
    public void customFieldReadsPositionAndOptions() throws Exception {
        CustomFieldAddressEntity field = new CustomFieldAddressEntity();
        field.parse(new JSONObject("{code:size,type:single_option,position:'3',required:'1',"
                + "separated_by:',',option_array:['S','M']}"));
        assertEquals(CustomFieldAddressEntity.SINGLE_OPTION, field.getType());
        // The position string '3' becomes the int 3 and option_array becomes the value list.
        assertEquals(3, field.getPosition());
        assertEquals(Arrays.asList("S", "M"), field.getValues());
        assertEquals(",", field.getSeparated());

        CustomFieldAddressEntity text = new CustomFieldAddressEntity();
        text.parse(new JSONObject("{type:text,option_array:[]}"));
        // An empty option_array leaves the values null rather than an empty list, and a missing
        // position gives 0.
        assertNull(text.getValues());
        assertEquals(0, text.getPosition());
    }

    @Test
    public void accountConfigReadsTaxVatShow() throws Exception {
        ConfigAccountEntity config = new ConfigAccountEntity();
        // Before parse the getter returns an empty string; parsing an object without taxvat_show
        // replaces it with null, so a later parse does not keep the earlier value.
        assertEquals("", config.getTaxVatShow());
        config.parse(new JSONObject("{taxvat_show:opt}"));
        assertEquals("opt", config.getTaxVatShow());
        config.parse(new JSONObject("{}"));
        assertNull(config.getTaxVatShow());
    }
}
