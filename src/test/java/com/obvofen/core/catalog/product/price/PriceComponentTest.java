/*
 * Checks PriceComponent on products parsed from small JSON strings. component() builds a
 * ProductEntity from a type, app_prices and app_options, turning single quotes into double ones.
 * map() renders getPriceDetail as label-to-value rows, while price() and config() read the
 * regular, final, excl-tax and incl-tax amounts that the update methods change in place. The
 * Magento version in the StoreViewBaseEntity singleton picks the configurable branch, so magento()
 * calls come before the components they affect.
 */
package com.obvofen.core.catalog.product.price;

import static org.junit.Assert.assertEquals;

import com.obvofen.AppTestCase;
import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.catalog.product.entity.GroupedOptionEntity;
import com.obvofen.core.catalog.product.entity.PriceEntity;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.catalog.product.entity.SelectionValueBundleOptionEntity;
import com.obvofen.core.catalog.product.entity.ValueAttributeConfigOptionEntity;
import com.obvofen.core.catalog.product.entity.ValueCustomOptionEntity;
import com.obvofen.core.splash.entity.StoreViewBaseEntity;

import org.json.JSONObject;
import org.junit.Test;

public class PriceComponentTest extends AppTestCase {

    /**
     * Tax block whose labels, Excl and Incl, become row keys; its prices 30 and 33 are where the
     * update tests start from.
     */
    private static final String TAX = "'price_excluding_tax':{'label':'Excl','price':'30'},"
            + "'price_including_tax':{'label':'Incl','price':'33'}";

    private ProductEntity mProduct;

    /**
     * Also sets mProduct, which price() and config() read afterwards.
     */
    private PriceComponent component(String type, String prices, String options) throws Exception {
        mProduct = new ProductEntity();
        mProduct.parse(new JSONObject(("{'entity_id':'1','type_id':'" + type + "','app_prices':{"
                + prices + "},'app_options':{" + options + "}}").replace('\'', '"')));
        return new PriceComponent(mProduct);
    }

    private String map(String type, String prices) throws Exception {
        return String.valueOf(component(type, prices, "").getPriceDetail());
    }

    private String price() {
        PriceEntity p = mProduct.getPrice();
        // Four numbers separated by spaces: regular price, final price, excl-tax price string and
        // incl-tax price string.
        return p.getRegularPrice() + " " + p.getPrice() + " " + p.getPriceExTax().optString("price")
                + " " + p.getPriceInTax().optString("price");
    }

    private static <E extends SimiEntity> E value(E entity, String json)
            throws Exception {
        // Swaps single quotes for double before parsing, so the JSON literals in this class can be
        // written inside Java strings without escapes.
        entity.parse(new JSONObject(json.replace('\'', '"')));
        return entity;
    }

    private void magento(String version) throws Exception {
        StoreViewBaseEntity.getInstance().parse(new JSONObject().put("magento_version", version));
    }

    @Test
    public void simpleRows() throws Exception {
        // A labelled simple price gives a label row with a null value, then an unlabelled row
        // holding the amount. Virtual with no label gives the amount row alone.
        assertEquals("{Price=null, null=24.0}", map("simple", "'price':'24','price_label':'Price'"));
        assertEquals("{null=24.0}", map("virtual", "'price':'24'"));
        // With a special price, the regular 29 sits beside its label, the special label gets a
        // null row, and the final 19 fills the unlabelled row.
        assertEquals("{Price=29.0, Special=null, null=19.0}", map("simple", "'price':'19',"
                + "'regular_price':'29','has_special_price':'1','price_label':'Price','special_price_label':'Special'"));
        // show_ex_in_price swaps the unlabelled amount for Excl and Incl rows, keyed by their
        // labels and holding their price strings.
        assertEquals("{Price=29.0, Special=null, Excl=30, Incl=33}", map("simple", "'regular_price':'29',"
                + "'has_special_price':'1','show_ex_in_price':'1','price_label':'Price','special_price_label':'Special'," + TAX));
        // With tax rows shown and no special price, no Price label row appears.
        assertEquals("{Excl=30, Incl=33}", map("simple", "'show_ex_in_price':'1','price_label':'Price'," + TAX));
        // The low price takes the unlabelled row's place; its label row comes after it.
        assertEquals("{Price=null, null=20.0, As low as=null}", map("simple", "'price':'24','price_label':'Price',"
                + "'is_low_price':'1','low_price_label':'As low as','low_price':'20'"));
        // Excl-tax data with no label and no incl-tax part gives no map at all.
        assertEquals("null", String.valueOf(component("simple", "'show_ex_in_price':'1',"
                + "'price_excluding_tax':{'price':'30'}", "").getPriceDetail()));
    }

    @Test
    public void bundleRows() throws Exception {
        String fromTo = "'product_from_label':'From','product_to_label':'To','from_price':'8','to_price':'21.5',";
        String fromToTax = "'from_price_excluding_tax':{'label':'Excl','price':'8'},'from_price_including_tax':"
                + "{'label':'Incl','price':'8.8'},'to_price_excluding_tax':{'label':'Excl','price':'21.5'},"
                + "'to_price_including_tax':{'label':'Incl','price':'23.65'},";
        // A minimal-price bundle keeps its From label above the tax rows.
        assertEquals("{From=null, Excl=30, Incl=33}", map("bundle", "'minimal_price':'1','show_ex_in_price':'1',"
                + "'show_from_to_tax_price':'1','price_label':'From'," + TAX));
        // Without tax rows, the From label holds 8 and price_in 8.8 goes to the unlabelled row.
        assertEquals("{From=8.0, null=8.8}", map("bundle", "'minimal_price':'1','price_label':'From',"
                + "'price':'8','price_in':'8.8'"));
        // Each end of the range gets its label row, then Excl and Incl rows prefixed from_ and to_
        // so their keys stay distinct in the map.
        assertEquals("{From=null, from_Excl=8, from_Incl=8.8, To=null, to_Excl=21.5, to_Incl=23.65}",
                map("bundle", fromTo + fromToTax + "'show_from_to_tax_price':'1','show_ex_in_price':'1'"));
        // Without show_ex_in_price each end's label holds its own amount.
        assertEquals("{From=8.0, To=21.5}", map("bundle", fromTo + "'show_from_to_tax_price':'1'"));
        // show_ex_in_price without show_from_to_tax_price ignores the range and shows the plain
        // tax rows.
        assertEquals("{Excl=30, Incl=33}", map("bundle", fromTo + "'show_ex_in_price':'1'," + TAX));
        assertEquals("{null=8.0}", map("giftcard", "'price':'8'"));
        // A configure block adds its product label with a null value and a row with an empty key
        // holding its price string.
        assertEquals("{null=8.0, As configured=null, =0}", map("bundle", "'price':'8',"
                + "'configure':{'product_label':'As configured','price':'0'}"));
        // With tax shown, the configure block's tax rows are prefixed config_.
        assertEquals("{null=8.0, config_Excl=1, config_Incl=1.1}", map("bundle", "'price':'8','configure':"
                + "{'show_ex_in_price':'1','price_excluding_tax':{'label':'Excl','price':'1'},"
                + "'price_including_tax':{'label':'Incl','price':'1.1'}}"));
        // With show_ex_in_price at 0, the configure price 2 replaces the plain 8 in the unlabelled
        // row.
        assertEquals("{null=2}", map("bundle", "'price':'8','configure':{'show_ex_in_price':'0','price':'2'}"));
    }

    @Test
    public void groupedRows() throws Exception {
        // Grouped keeps its Total label row even at price 0.
        assertEquals("{Total=null, null=0.0}", map("grouped", "'price':'0','price_label':'Total'"));
        assertEquals("{Total=null, Excl=30, Incl=33}", map("grouped", "'price_label':'Total',"
                + "'show_ex_in_price':'1'," + TAX));
    }

    @Test
    public void configurableStartsFromZeroOnMagento2Only() throws Exception {
        String prices = "'price':'20','regular_price':'20','show_ex_in_price':'1'," + TAX;
        // Before this test sets a version, configurable tax rows and regular price start at 0.
        // Under 1.9 they keep 30 and 33, as simple does.
        assertEquals("{Excl=0, Incl=0}", map("configurable", prices));
        assertEquals(0.0, mProduct.getPrice().getRegularPrice(), 0);
        magento("1.9");
        assertEquals("{Excl=30, Incl=33}", map("configurable", prices));
        assertEquals("{Excl=30, Incl=33}", map("simple", prices));
    }

    @Test
    public void customOptionUpdates() throws Exception {
        // Custom option worth 3, with 3.3 including tax and 3 excluding it.
        ValueCustomOptionEntity value = value(new ValueCustomOptionEntity(), "{'price':'3',"
                + "'price_including_tax':{'price':'3.3'},'price_excluding_tax':{'price':'3'}}");
        PriceComponent simple = component("simple", "'price':'2','regular_price':'4'," + TAX, "");
        // Adding 3 moves regular 4 to 7 and final 2 to 5, with tax rows untouched. Two removals
        // take 6 off: regular drops to 1, but final ends at 0 where 5 - 6 would be -1.
        simple.updatePriceForSimple(value, true);
        assertEquals("7.0 5.0 30 33", price());
        simple.updatePriceForSimple(value, false);
        simple.updatePriceForSimple(value, false);
        assertEquals("1.0 0.0 30 33", price());
        PriceComponent withTax = component("simple", "'regular_price':'4','show_ex_in_price':'1'," + TAX, "");
        // With tax rows shown, excl goes 30 + 3 = 33 and incl 33 + 3.3 = 36.3. Regular goes 4 +
        // 3.3 = 7.3 and final stays 0.
        withTax.updatePriceForSimple(value, true);
        assertEquals("7.3 0.0 33.0 36.3", price());

        magento("1");
        String taxConfig = "'configurable_options':{'taxConfig':{%s}}";
        PriceComponent m1 = component("configurable", "'price':'2','regular_price':'4'," + TAX,
                String.format(taxConfig, "'includeTax':'1'"));
        // On Magento 1 with includeTax the plain 3 is added, as for simple.
        m1.updatePriceForConfigWithCustomOption(value, true);
        assertEquals("7.0 5.0 30 33", price());
        m1 = component("configurable", "'regular_price':'4'," + TAX, String.format(taxConfig, "'showBothPrices':'1'"));
        // showBothPrices subtracts with tax. Regular becomes 4 - 3.3, which is 0.7000000000000002
        // in double arithmetic; excl becomes 30 - 3 = 27 and incl 33 - 3.3 = 29.7.
        m1.updatePriceForConfigWithCustomOption(value, false);
        assertEquals("0.7000000000000002 0.0 27.0 29.7", price());
        m1 = component("configurable", "'price':'2','regular_price':'4'," + TAX, String.format(taxConfig, ""));
        // With an empty taxConfig, an add followed by a remove cancel out.
        m1.updatePriceForConfigWithCustomOption(value, true);
        m1.updatePriceForConfigWithCustomOption(value, false);
        assertEquals("4.0 2.0 30 33", price());

        magento("2.3");
        PriceComponent m2 = component("configurable", "'regular_price':'4'," + TAX, String.format(taxConfig, ""));
        // On Magento 2 the tax rows move from zero, to 3 and 3.3, and regular goes 0 + 3 despite
        // regular_price 4. Two removals take the tax rows to -3 and -3.3, while regular stops at
        // 0.
        m2.updatePriceForConfigWithCustomOption(value, true);
        assertEquals("3.0 0.0 3.0 3.3", price());
        m2.updatePriceForConfigWithCustomOption(value, false);
        m2.updatePriceForConfigWithCustomOption(value, false);
        assertEquals("0.0 0.0 -3.0 -3.3", price());
    }

    @Test
    public void configOptionUpdates() throws Exception {
        magento("1");
        String tax = "'configurable_options':{'taxConfig':{'defaultTax':'10','currentTax':'20',%s}}";
        ValueAttributeConfigOptionEntity value = value(new ValueAttributeConfigOptionEntity(), "{'price':'110'}");
        PriceComponent m1 = component("configurable", "'price':'1','regular_price':'2'," + TAX,
                String.format(tax, "'includeTax':'1','showIncludeTax':'1'"));
        // For a price of 110 under defaultTax 10 and currentTax 20, regular moves 2 + 120 = 122
        // and final moves 1 + 100 = 101.
        m1.updatePriceForConfigWithConfigOption(value, true);
        assertEquals("122.0 101.0 30 33", price());
        value = value(new ValueAttributeConfigOptionEntity(), "{'price':'50'}");
        m1 = component("configurable", "'regular_price':'100'," + TAX, String.format(tax, "'showBothPrices':'1'"));
        // showBothPrices removal of 50: regular 100 - 60 = 40, excl 30 - 50 = -20 and incl 33 - 60
        // = -27.
        m1.updatePriceForConfigWithConfigOption(value, false);
        assertEquals("40.0 0.0 -20.0 -27.0", price());
        m1 = component("configurable", "'price':'1','regular_price':'2'," + TAX, String.format(tax, "'a':'0'"));
        // With neither flag, 50 goes unchanged onto both regular and final: 52 and 51.
        m1.updatePriceForConfigWithConfigOption(value, true);
        assertEquals("52.0 51.0 30 33", price());

        magento("2");
        String amounts = "{'oldPrice':{'amount':'%s'},'basePrice':{'amount':'%s'},'finalPrice':{'amount':'%s'}}";
        // On Magento 2 values carry price_m2 amounts. Blue also names red's amounts as
        // pre_price_m2, the value it replaces.
        ValueAttributeConfigOptionEntity red = value(new ValueAttributeConfigOptionEntity(),
                "{'price_m2':" + String.format(amounts, "22", "20", "22") + "}");
        ValueAttributeConfigOptionEntity blue = value(new ValueAttributeConfigOptionEntity(), "{'price_m2':"
                + String.format(amounts, "24", "22", "24.2") + ",'pre_price_m2':" + String.format(amounts, "22", "20", "22") + "}");
        PriceComponent m2 = component("configurable", "'regular_price':'9'," + TAX, "");
        m2.updatePriceForConfigWithConfigOption(red, true);
        // From a zero start, red sets regular, excl and incl to its old, base and final amounts,
        // 22, 20 and 22. Blue with pre_price_m2 swaps red out, giving 24, 22 and 24.2 rather than
        // a sum.
        assertEquals("22.0 0.0 20.0 22.0", price());
        m2.updatePriceForConfigWithConfigOption(blue, true);
        assertEquals("24.0 0.0 22.0 24.2", price());
        // Without pre_price_m2, removing blue and then red subtracts each from the running total.
        // Regular stops at 0 while excl and incl go to -20 and -22.
        blue.getJSONObject().remove("pre_price_m2");
        m2.updatePriceForConfigWithConfigOption(blue, false);
        m2.updatePriceForConfigWithConfigOption(red, false);
        assertEquals("0.0 0.0 -20.0 -22.0", price());
    }

    @Test
    public void groupedUpdates() throws Exception {
        GroupedOptionEntity item = value(new GroupedOptionEntity(), "{'id':'35','price':'19',"
                + "'price_including_tax':{'price':'20.9'},'price_excluding_tax':{'price':'19'}}");
        PriceComponent grouped = component("grouped", "'price':'0'," + TAX, "");
        grouped.updatePriceForGrouped(item, true);
        grouped.updatePriceForGrouped(item, true);
        grouped.updatePriceForGrouped(item, false);
        // Two adds and one remove of the 19 item leave regular and final at 19; without
        // show_ex_in_price the tax rows stay 30 and 33.
        assertEquals("19.0 19.0 30 33", price());
        grouped = component("grouped", "'show_ex_in_price':'1'," + TAX, "");
        grouped.updatePriceForGrouped(item, true);
        // With tax rows shown, one add takes excl 30 + 19 = 49 and incl 33 + 20.9 = 53.9, regular
        // to 20.9, and leaves final at 0.
        assertEquals("20.9 0.0 49.0 53.9", price());
    }

    @Test
    public void bundleUpdates() throws Exception {
        // Selection with quantity 2, priced 10 excluding tax and 11 including it.
        SelectionValueBundleOptionEntity cedar = value(new SelectionValueBundleOptionEntity(),
                "{'qty':'2','priceExclTax':'10','priceInclTax':'11'}");
        String configure = "'configure':{'price':'1','price_excluding_tax':{'price':'1'},"
                + "'price_including_tax':{'price':'2'}}";
        // Each selection moves the configured price by its amount times its quantity.
        String[][] cases = {{"'showIncl':'1'", "23.0 1 2", "1.0 1 2"},
                {"'showBothPrices':'1'", "1 21.0 24.0", "1 1.0 2.0"}, {"", "21.0 1 2", "1.0 1 2"}};
        for (String[] c : cases) {
            PriceComponent bundle = component("bundle", configure, "'bundle_options':{" + c[0] + "}");
            bundle.updatePriceForBundle(cedar, true);
            // The case's flag text is the failure message, so a failing assertion names the
            // branch.
            assertEquals(c[0], c[1], config());
            bundle.updatePriceForBundle(cedar, false);
            assertEquals(c[0], c[2], config());
        }
    }

    private String config() {
        // Reads the price's configure block: its plain price and its excl and incl prices, as
        // strings.
        JSONObject config = mProduct.getPrice().getConfig();
        return config.optString("price") + " " + config.optJSONObject("price_excluding_tax").optString("price")
                + " " + config.optJSONObject("price_including_tax").optString("price");
    }
}
