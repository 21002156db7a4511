/*
 * Builds ordered label-to-amount maps that describe a product's price for display, and keeps the
 * product's PriceEntity current as the user selects or deselects options. The constructor captures
 * the product, its PriceEntity and its type. For a configurable product under isMagento2(), it
 * first zeroes the regular price and the "price" field of both tax JSON objects. getPriceDetail
 * dispatches by product type to builders that read the entity's flags and write rows in display
 * order. The public update methods add or subtract an option's amount in that same entity, so a
 * later getPriceDetail call reflects every selection made so far.
 */
package com.obvofen.core.catalog.product.price;

import android.util.Log;

import com.obvofen.core.catalog.product.entity.BundleOptionEntity;
import com.obvofen.core.catalog.product.entity.ConfigOptionEntity;
import com.obvofen.core.catalog.product.entity.GroupedOptionEntity;
import com.obvofen.core.catalog.product.entity.PriceEntity;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.catalog.product.entity.ProductEntity.ProductType;
import com.obvofen.core.catalog.product.entity.SelectionValueBundleOptionEntity;
import com.obvofen.core.catalog.product.entity.TaxConfigOptionEntity;
import com.obvofen.core.catalog.product.entity.ValueAttributeConfigOptionEntity;
import com.obvofen.core.catalog.product.entity.ValueCustomOptionEntity;
import com.obvofen.core.common.Utils;
import com.obvofen.core.splash.entity.StoreViewBaseEntity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only the product and references taken from it. Each update method writes into the shared
 * PriceEntity, so any other holder of that entity sees the changes.
 */
public class PriceComponent {

    private ProductEntity mProduct;
    /**
     * Taken once at construction, and every read and update goes through this reference. If the
     * product is later given a different PriceEntity, this instance keeps working on the old one.
     */
    private PriceEntity mPrice;
    /**
     * Read once; getPriceDetail dispatches on it.
     */
    private ProductType mType;
    private JSONObject mJSON;

    /**
     * product must be non-null. Construction has a side effect for configurable products under
     * isMagento2(): the shared entity is reset, so creating a second instance on the same product
     * discards totals built through the first one.
     */
    public PriceComponent(ProductEntity product) {
        mProduct = product;
        mPrice = mProduct.getPrice();
        mType = mProduct.getTypeProduct();

        // Only this case is reset, because the M2 update path adds and subtracts each selected
        // value's amounts into these fields. Starting from zero makes the total the sum of
        // selections.
        if(mType == ProductType.CONFIGURABLE && StoreViewBaseEntity.getInstance().isMagento2()){
            initPriceForConfigM2();
        }
    }

    /**
     * Sets the regular price to 0 and writes the string "0" into the "price" key of the excluding-
     * and including-tax objects, leaving each "label" as it is. A missing object is skipped.
     * updatePriceForJSON later parses this "0" and adds selected amounts to it. The objects are
     * edited in place and then set back on the entity.
     */
    private void initPriceForConfigM2() {
        // init price for product is configurable on Magento2
        mPrice.setRegularPrice(0.0);

        JSONObject jsExclTax = mPrice.getPriceExTax();
        if(jsExclTax != null){
            try {
                jsExclTax.put("price", "0");
                mPrice.setPriceExTax(jsExclTax);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject jsInclTax = mPrice.getPriceInTax();
        if(jsInclTax != null){
            try {
                jsInclTax.put("price", "0");
                mPrice.setPriceInTax(jsInclTax);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns a LinkedHashMap whose insertion order is the row order. It returns null when the
     * entity has no price, or when any builder throws, because the catch discards the exception.
     * Bundle and gift card share the bundle builder and grouped has its own. Every other type,
     * configurable included, uses the simple builder.
     */
    public Map getPriceDetail() {

        Map mapPrice = null;

        if (mPrice != null) {
            try {
                if (mType == ProductType.BUNDLE
                        || mType == ProductType.GIFTCARD) {
                    mapPrice = calPriceBundle();
                } else if (mType == ProductType.GROUPED) {
                    mapPrice = calPriceGrouped();
                } else {
                    mapPrice = calPriceSimple();
                }
            } catch (Exception e) {

            }
        }

        return mapPrice;
    }

    // help for calculate price of simple product
    private Map calPriceSimple() throws JSONException {

        // Rows whose value is the string "null" carry only a label, and rows keyed "null" carry
        // only an amount. A LinkedHashMap key appears once, so a later put on an existing key
        // replaces its value but keeps its first position.
        Map priceMap = new LinkedHashMap();
        // Check special prices
        if (mPrice.hasSpecialPrice()) {
            // A special price takes priority over the ex/incl display flag; that flag is checked
            // again inside this builder.
            createSimpleWithSpecialPrice(priceMap);
        } else if (mPrice.isShowExInPrice()) {
            createSimpleExIncl(priceMap);
        } else {
            createSimpleNormal(priceMap);
        }

        // Check low prices
        if (mPrice.isLowPrice()) {
            // Low-price rows go after the main rows, as a label row and then an amount row. If
            // createSimpleNormal already put the "null" key, this amount replaces that value in
            // its original position.
            priceMap.put(mPrice.getLowPriceLabel(),
                    "null");
            priceMap.put("null",
                    mPrice.getLowPrice());
        }
        return priceMap;
    }

    // help for calculate simple price with special price case
    private void createSimpleWithSpecialPrice(Map priceMap)
            throws JSONException {

        // The regular price goes under the price label, and the special label follows as a
        // heading. The special amount comes after it, either as the two tax rows or as a single
        // bare amount.
        priceMap.put(mPrice.getPriceLabel(),
                mPrice.getRegularPrice());
        priceMap.put(mPrice.getSpecialLabel(),
                "null");

        if (mPrice.isShowExInPrice()) {
            JSONObject jsPriceExTax = mPrice.getPriceExTax();
            // getString throws JSONException when "label" or "price" is absent. The exception
            // propagates up to getPriceDetail, which then returns null.
            if (jsPriceExTax != null) {
                priceMap.put(jsPriceExTax.getString("label"),
                        jsPriceExTax.getString("price"));
            }

            JSONObject jsPriceInTax = mPrice.getPriceInTax();
            if (jsPriceInTax != null) {
                priceMap.put(jsPriceInTax.getString("label"),
                        jsPriceInTax.getString("price"));
            }

        } else {
            priceMap.put("null",
                    mPrice.getPrice());
        }
    }

    // help for calculate simple price with show excluding and including tax
    private void createSimpleExIncl(Map priceMap) throws JSONException {
        // Each present tax object adds one row keyed by its own label, and a missing object adds
        // none. If both objects use the same label text, the including-tax value replaces the
        // excluding-tax one.
        JSONObject jsPriceExTax = mPrice.getPriceExTax();
        if (jsPriceExTax != null) {
            priceMap.put(jsPriceExTax.getString("label"),
                    jsPriceExTax.getString("price"));
        }

        JSONObject jsPriceInTax = mPrice.getPriceInTax();
        if (jsPriceInTax != null) {
            priceMap.put(jsPriceInTax.getString("label"),
                    jsPriceInTax.getString("price"));
        }

    }

    // help for create price in simple without special
    private void createSimpleNormal(Map priceMap) {
        // The label row is added only when Utils.validateString accepts it, while the amount row
        // under "null" is always added.
        String priceLabel = mPrice.getPriceLabel();
        if (Utils.validateString(priceLabel)) {
            priceMap.put(priceLabel, "null");
        }
        priceMap.put("null",
                mPrice.getPrice());
    }

    // help for calculate price of Bundle Product
    private Map calPriceBundle() throws JSONException {

        // Exactly one layout is chosen, in this priority: minimal price, then from-to, then
        // ex/incl, then plain. When hasConfigure() is true, the configured-price rows from the
        // config JSON are appended after it.
        Map priceMap = new LinkedHashMap();
        if (mPrice.isHasMimimalPrice()) {
            if (mPrice.isShowExInPrice()) {
                createBundleWithMinimalExIncl(priceMap);
            } else {
                createBundleWithMinimalNormal(priceMap);
            }
        } else if (mPrice.isShowFromToTax()) {
            if (mPrice.isShowExInPrice()) {
                createBundleWithFromToExIncl(priceMap);
            } else {
                createBundleWithFromToNormal(priceMap);
            }
        } else if (mPrice.isShowExInPrice()) {
            createBundleExIncl(priceMap);
        } else {
            createBundleNormal(priceMap);
        }

        if (mPrice.hasConfigure()) {
            createBundleWithConfigure(priceMap);
        }

        return priceMap;
    }

    // help for calculate when has minimal price
    private void createBundleWithMinimalExIncl(Map priceMap)
            throws JSONException {
        // The price label serves only as a heading; the amounts come from the two tax objects,
        // each under its own label.
        priceMap.put(mPrice.getPriceLabel(),
                "null");

        JSONObject jsPriceEx = mPrice.getPriceExTax();
        if (jsPriceEx != null) {
            priceMap.put(jsPriceEx.getString("label"),
                    jsPriceEx.getString("price"));
        }

        JSONObject jsPriceIn = mPrice.getPriceInTax();
        if (jsPriceIn != null) {
            priceMap.put(jsPriceIn.getString("label"),
                    jsPriceIn.getString("price"));
        }
    }

    // help for create price with Bundle minimal price without excluding, include
    private void createBundleWithMinimalNormal(Map priceMap)
            throws JSONException {
        // Here the price label carries the amount directly. getPriceIn adds a second, bare amount
        // row only when its value passes Utils.validateString.
        priceMap.put(mPrice.getPriceLabel(),
                mPrice.getPrice());
        String priceIn = mPrice.getPriceIn();
        if (Utils.validateString(priceIn)) {
            priceMap.put("null", priceIn);
        }
    }

    // help for create price for bundle with show excluding and including tax
    private void createBundleWithFromToExIncl(Map priceMap)
            throws JSONException {

        // Tax rows are prefixed so that from and to amounts with the same label stay separate
        // entries. For example, a label "Incl. Tax" becomes "from_Incl. Tax" and "to_Incl. Tax"
        // instead of one key being overwritten.
        priceMap.put(mPrice.getFromLabel(),
                "null");

        JSONObject jsFromPriceEx = mPrice.getFromPriceExTax();
        if (jsFromPriceEx != null) {
            String label = jsFromPriceEx.getString("label");
            priceMap.put("from_" + label,
                    jsFromPriceEx.getString("price"));
        }

        JSONObject jsFromPriceIn = mPrice.getFromPriceInTax();
        if (jsFromPriceIn != null) {
            String label = jsFromPriceIn.getString("label");
            priceMap.put("from_" + label,
                    jsFromPriceIn.getString("price"));
        }

        priceMap.put(mPrice.getToLabel(),
                "null");

        JSONObject jsToPriceEx = mPrice.getToPriceExTax();
        if (jsToPriceEx != null) {
            String label = jsToPriceEx.getString("label");
            priceMap.put("to_" + label,
                    jsToPriceEx.getString("price"));
        }

        JSONObject jsToPriceIn = mPrice.getToPriceInTax();
        if (jsToPriceIn != null) {
            String label = jsToPriceIn.getString("label");
            priceMap.put("to_" + label,
                    jsToPriceIn.getString("price"));
        }
    }

    // help for create price in from-to case
    private void createBundleWithFromToNormal(Map priceMap)
            throws JSONException {
        // Plain from-to layout: each label carries its amount directly, with from first and to
        // second.
        priceMap.put(mPrice.getFromLabel(),
                mPrice.getFromPrice());
        priceMap.put(mPrice.getToLabel(),
                mPrice.getToPrice());
    }

    // help for create bundle price when show excluding and including case
    private void createBundleExIncl(Map priceMap) throws JSONException {
        // Uses the same two tax rows as the simple layout by reusing its builder.
        createSimpleExIncl(priceMap);
    }

    private void createBundleNormal(Map priceMap) throws JSONException {
        priceMap.put("null", mPrice.getPrice());
    }

    // help for create price for with configure
    private void createBundleWithConfigure(Map priceMap) throws JSONException {
        // Reads the config JSON that updatePriceForBundle keeps current, so these rows show the
        // running total of the selected bundle items. A null config throws here and getPriceDetail
        // then returns null.
        JSONObject jsConfig = mPrice.getConfig();
        if (jsConfig.has("product_label")) {
            String productLabel = jsConfig.getString("product_label");
            priceMap.put(productLabel, "null");
        }

        if (jsConfig.has("show_ex_in_price")) {
            String showExInPrice = jsConfig.getString("show_ex_in_price");
            // When the flag string passes Utils.TRUE, both nested tax objects are shown. Their
            // keys get a "config_" prefix so they do not replace the main rows that use the same
            // tax labels.
            if (Utils.TRUE(showExInPrice)) {
                JSONObject jsConfigPriceEx = jsConfig.getJSONObject("price_excluding_tax");
                if (jsConfigPriceEx != null) {
                    String label = jsConfigPriceEx.getString("label");
                    priceMap.put("config_" + label, jsConfigPriceEx.getString("price"));
                }

                JSONObject jsConfigPriceIn = jsConfig.getJSONObject("price_including_tax");
                if (jsConfigPriceIn != null) {
                    String label = jsConfigPriceIn.getString("label");
                    priceMap.put("config_" + label, jsConfigPriceIn.getString("price"));
                }
            } else {
                // Flag off: the config's top-level price appears as one bare amount row.
                priceMap.put("null", jsConfig.getString("price"));
            }
        } else {
            priceMap.put("", jsConfig.getString("price"));
        }
    }

    // help for calculate price of grouped product
    private Map calPriceGrouped() throws JSONException {
        Map priceMap = new LinkedHashMap();
        // A grouped product always starts with the price label as a heading row, followed by
        // either the two tax rows or one bare amount.
        priceMap.put(mPrice.getPriceLabel(),
                "null");

        if (mPrice.isShowExInPrice()) {
            createGroupedExIncl(priceMap);
        } else {
            createGroupedNormal(priceMap);
        }

        return priceMap;
    }

    // help for create to grouped price when show excluding and including
    private void createGroupedExIncl(Map priceMap) throws JSONException {
        JSONObject jsPriceEx = mPrice.getPriceExTax();
        if (jsPriceEx != null) {
            priceMap.put(jsPriceEx.getString("label"),
                    jsPriceEx.getString("price"));
        }

        JSONObject jsPriceIn = mPrice.getPriceInTax();
        if (jsPriceIn != null) {
            priceMap.put(jsPriceIn.getString("label"),
                    jsPriceIn.getString("price"));
        }
    }

    private void createGroupedNormal(Map priceMap) throws JSONException {
        priceMap.put("null",
                mPrice.getPrice());
    }

    // update price for configurable with option selected
    public void updatePriceForConfigWithConfigOption(
            ValueAttributeConfigOptionEntity value, boolean isSelected) {

        Log.e("PriceComponent", "***** OPTION SELECTED " + value.getJSONObject().toString());

        // The platform flag picks the formula. The M2 path uses amounts precomputed in the option
        // value's JSON; the M1 path derives tax from the option's single price and the product's
        // tax config.
        if(StoreViewBaseEntity.getInstance().isMagento2()){
            calculatePriceConfigOptionM2(value, isSelected);
        } else {
            calculatePriceConfigOptionM1(value, isSelected);
        }
    }

    /**
     * Splits the option price into excluding- and including-tax amounts, then applies them
     * according to which prices the tax config displays. If prices include tax, the default rate
     * is removed and the current rate applied: price 110, default 10 and current 20 give acc 10,
     * excl 100 and incl 120. Otherwise the price counts as excluding tax: price 100 and current 20
     * give excl 100 and incl 120. Nothing changes when the product has no config option.
     */
    private void calculatePriceConfigOptionM1(ValueAttributeConfigOptionEntity value, boolean isSelected){
        ConfigOptionEntity configEntity = mProduct
                .getConfigOption();
        if (configEntity != null) {
            TaxConfigOptionEntity taxConfig = configEntity
                    .getTaxConfigEntity();
            double exclTax;
            double inclTax;
            if (taxConfig.isIncludeTax()) {
                double acc = value.getPrice()
                        / (100.0F + taxConfig.getDefaultTax())
                        * taxConfig.getDefaultTax();
                exclTax = value.getPrice() - acc;
                inclTax = exclTax + exclTax
                        * taxConfig.getCurrentTax() / 100.0;
            } else {
                double acc = value.getPrice()
                        * taxConfig.getCurrentTax() / 100.0F;

                exclTax = value.getPrice();
                inclTax = exclTax + acc;
            }

            // Incl-only display: the regular price moves by the including-tax amount, while the
            // price field moves by the excluding amount.
            if (taxConfig.isShowInclTax()) {
                double regularPrice;
                if (isSelected) {
                    regularPrice = mPrice.getRegularPrice() + inclTax;
                } else {
                    regularPrice = mPrice.getRegularPrice() - inclTax;
                }
                mPrice.setRegularPrice(regularPrice);

                double price;
                if (isSelected) {
                    price = mPrice.getPrice() + exclTax;
                } else {
                    price = mPrice.getPrice() - exclTax;
                }
                mPrice.setPrice(price);

            } else if (taxConfig.isShowBothPrice()) {

                // Both-prices display: the regular price moves by the including amount, and each
                // tax JSON object moves by its own amount through updatePriceForJSON. The plain
                // price field is left alone.
                double regularPrice;
                if (isSelected) {
                    regularPrice = mPrice.getRegularPrice() + inclTax;
                } else {
                    regularPrice = mPrice.getRegularPrice() - inclTax;
                }
                mPrice.setRegularPrice(regularPrice);

                JSONObject jsExclTax = mPrice.getPriceExTax();
                JSONObject newJSExclTax = updatePriceForJSON(jsExclTax, exclTax,
                        isSelected);
                mPrice.setPriceExTax(newJSExclTax);

                JSONObject jsInclTax = mPrice.getPriceInTax();
                JSONObject newJSInclTax = updatePriceForJSON(jsInclTax, inclTax,
                        isSelected);
                mPrice.setPriceInTax(newJSInclTax);
            } else {
                // Excl-only display: both fields move by the excluding-tax amount.
                double regularPrice;
                if (isSelected) {
                    regularPrice = mPrice.getRegularPrice() + exclTax;
                } else {
                    regularPrice = mPrice.getRegularPrice() - exclTax;
                }
                mPrice.setRegularPrice(regularPrice);

                double price;
                if (isSelected) {
                    price = mPrice.getPrice() + exclTax;
                } else {
                    price = mPrice.getPrice() - exclTax;
                }
                mPrice.setPrice(price);
            }
        }
    }

    /**
     * The value's JSON may carry a pre_price_m2 block and a price_m2 block. The first block's
     * amounts are always subtracted through refreshPriceConfigM2, and then the second block is
     * added or subtracted by selection state. Example: starting from regular 0, selecting A with
     * price_m2 oldPrice 50 gives 50. Then selecting B, whose pre_price_m2 oldPrice is 50 and
     * price_m2 oldPrice is 60, gives 50 - 50 = 0 and then 60. Any absent key counts as 0.
     */
    private void calculatePriceConfigOptionM2(ValueAttributeConfigOptionEntity value, boolean is_select){
        if(value != null){
            JSONObject json_value = value.getJSONObject();
            if(json_value != null && json_value.has("pre_price_m2")){
                try {
                    JSONObject js_pre_price = json_value.getJSONObject("pre_price_m2");
                    refreshPriceConfigM2(js_pre_price);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if(json_value != null && json_value.has("price_m2")){
                try {
                    JSONObject js_price_m2 = json_value.getJSONObject("price_m2");
                    double regular_price = 0;
                    double excl_price = 0;
                    double incl_price = 0;
                    // oldPrice feeds the regular price, basePrice feeds the excluding-tax object
                    // and finalPrice feeds the including-tax object.
                    if(js_price_m2.has("oldPrice")){
                        JSONObject js_regular = js_price_m2.getJSONObject("oldPrice");
                        if(js_regular != null && js_regular.has("amount")){
                            String origin_amount_price = js_regular.getString("amount");
                            regular_price = convertToDouble(origin_amount_price);
                        }
                    }

                    if(js_price_m2.has("basePrice")){
                        JSONObject js_excl = js_price_m2.getJSONObject("basePrice");
                        if(js_excl != null && js_excl.has("amount")){
                            String origin_amount_price = js_excl.getString("amount");
                            excl_price = convertToDouble(origin_amount_price);
                        }
                    }

                    if(js_price_m2.has("finalPrice")){
                        JSONObject js_incl = js_price_m2.getJSONObject("finalPrice");
                        if(js_incl != null && js_incl.has("amount")){
                            String origin_amount_price = js_incl.getString("amount");
                            incl_price = convertToDouble(origin_amount_price);
                        }
                    }
                    if(is_select){
                        mPrice.setRegularPrice(mPrice.getRegularPrice() + regular_price);
                    } else {
                        double new_regular_price = mPrice.getRegularPrice() - regular_price;
                        // Deselection clamps the regular price at 0; the tax JSON amounts get no
                        // such floor.
                        if (new_regular_price < 0) {
                            new_regular_price = 0;
                        }
                        mPrice.setRegularPrice(new_regular_price);
                    }

                    JSONObject jsExclTax = mPrice.getPriceExTax();
                    JSONObject newJSExclTax = updatePriceForJSON(jsExclTax, excl_price,
                            is_select);
                    mPrice.setPriceExTax(newJSExclTax);

                    JSONObject jsInclTax = mPrice.getPriceInTax();
                    JSONObject newJSInclTax = updatePriceForJSON(jsInclTax, incl_price,
                            is_select);
                    mPrice.setPriceInTax(newJSInclTax);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Always subtracts, whatever the selection state, and clamps the regular price at 0. A
     * JSONException thrown here is caught by the caller's own try block, so the price_m2 step
     * still runs afterwards.
     */
    private void refreshPriceConfigM2(JSONObject js_pre_price_m2) throws JSONException {
        double regular_price = 0;
        double excl_price = 0;
        double incl_price = 0;
        if(js_pre_price_m2.has("oldPrice")){
            JSONObject js_regular = js_pre_price_m2.getJSONObject("oldPrice");
            if(js_regular != null && js_regular.has("amount")){
                String origin_amount_price = js_regular.getString("amount");
                regular_price = convertToDouble(origin_amount_price);
            }
        }
        if(js_pre_price_m2.has("basePrice")){
            JSONObject js_excl = js_pre_price_m2.getJSONObject("basePrice");
            if(js_excl != null && js_excl.has("amount")){
                String origin_amount_price = js_excl.getString("amount");
                excl_price = convertToDouble(origin_amount_price);
            }
        }

        if(js_pre_price_m2.has("finalPrice")){
            JSONObject js_incl = js_pre_price_m2.getJSONObject("finalPrice");
            if(js_incl != null && js_incl.has("amount")){
                String origin_amount_price = js_incl.getString("amount");
                incl_price = convertToDouble(origin_amount_price);
            }
        }

        double new_regular_price = mPrice.getRegularPrice() - regular_price;
        if (new_regular_price < 0) {
            new_regular_price = 0;
        }
        mPrice.setRegularPrice(new_regular_price);

        JSONObject jsExclTax = mPrice.getPriceExTax();
        JSONObject newJSExclTax = updatePriceForJSON(jsExclTax, excl_price,
                false);
        mPrice.setPriceExTax(newJSExclTax);

        JSONObject jsInclTax = mPrice.getPriceInTax();
        JSONObject newJSInclTax = updatePriceForJSON(jsInclTax, incl_price,
                false);
        mPrice.setPriceInTax(newJSInclTax);
    }

    // update price for configurable with custom option
    public void updatePriceForConfigWithCustomOption(
            ValueCustomOptionEntity value, boolean isSelected) {
        // Same platform split as for config option values, applied here to custom option values.
        if (StoreViewBaseEntity.getInstance().isMagento2()) {
            calculatePriceConfigWithOptionM2(value, isSelected);
        } else {
            calculatePriceConfigWithOptionM1(value, isSelected);
        }
    }

    // help for calculate price for configurable with custom option on Magento1
    private void calculatePriceConfigWithOptionM1(ValueCustomOptionEntity value, boolean isSelected){
        ConfigOptionEntity configEntity = mProduct
                .getConfigOption();
        if (configEntity != null) {
            TaxConfigOptionEntity taxConfig = configEntity
                    .getTaxConfigEntity();
            // If prices include tax, the option's single price moves both fields unchanged. In
            // both-prices mode, the amounts come from the option's own tax JSON. Otherwise the
            // signed single price moves both fields.
            if (taxConfig.isIncludeTax()) {
                double regularPrice;
                if (isSelected) {
                    regularPrice = mPrice.getRegularPrice()
                            + value.getPrice();
                } else {
                    regularPrice = mPrice.getRegularPrice()
                            - value.getPrice();
                }
                mPrice.setRegularPrice(regularPrice);

                double price;
                if (isSelected) {
                    price = mPrice.getPrice()
                            + value.getPrice();
                } else {
                    price = mPrice.getPrice()
                            - value.getPrice();
                }
                mPrice.setPrice(price);

            } else if (taxConfig.isShowBothPrice()) {
                // The writes happen one at a time. If reading the excluding-tax JSON throws, the
                // regular price and including-tax changes already made stay applied.
                try {
                    JSONObject jsIncl = value.getPriceInclTax();
                    String sIncl = jsIncl.getString("price");
                    double incl = convertToDouble(sIncl);
                    double regularPrice;
                    if (isSelected) {
                        regularPrice = mPrice.getRegularPrice() + incl;
                    } else {
                        regularPrice = mPrice.getRegularPrice() - incl;
                    }
                    mPrice.setRegularPrice(regularPrice);

                    JSONObject jsPriceIncl = mPrice.getPriceInTax();
                    JSONObject newJSPriceIncl = updatePriceForJSON(jsPriceIncl, incl, isSelected);
                    mPrice.setPriceInTax(newJSPriceIncl);

                    JSONObject jsExcl = value.getPriceExclTax();
                    String sExcl = jsExcl.getString("price");
                    double excl = convertToDouble(sExcl);
                    JSONObject jsPriceExcl = mPrice.getPriceExTax();
                    JSONObject newJSPriceExcl = updatePriceForJSON(jsPriceExcl, excl, isSelected);
                    mPrice.setPriceExTax(newJSPriceExcl);
                } catch (JSONException e) {

                }


            } else {
                // The sign is folded into the amount, so one addition covers both cases: a 15
                // option being deselected adds -15 to each field.
                double optionPrice = isSelected ? value.getPrice() : -value.getPrice();
                mPrice.setRegularPrice(mPrice.getRegularPrice() + optionPrice);
                mPrice.setPrice(mPrice.getPrice() + optionPrice);
            }
        }
    }

    /**
     * The regular price changes only for a positive option price and is clamped at 0 on
     * deselection. The two tax objects are then updated from the option's incl and excl JSON in
     * separate try blocks, so a failure reading one still lets the other apply.
     */
    private void calculatePriceConfigWithOptionM2(ValueCustomOptionEntity value, boolean isSelected){
        double option_price = value.getPrice();
        if(option_price > 0){
            if(isSelected){
                mPrice.setRegularPrice(mPrice.getRegularPrice() + option_price);
            } else {
                double new_regular_price = mPrice.getRegularPrice() - option_price;
                if (new_regular_price < 0) {
                    new_regular_price = 0;
                }
                mPrice.setRegularPrice(new_regular_price);
            }
        }

        JSONObject jsIncl = value.getPriceInclTax();
        try {
            String sIncl = jsIncl.getString("price");
            double incl = convertToDouble(sIncl);
            JSONObject jsPriceIncl = mPrice.getPriceInTax();
            JSONObject newJSPriceIncl = updatePriceForJSON(jsPriceIncl, incl, isSelected);
            mPrice.setPriceInTax(newJSPriceIncl);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject jsExcl = value.getPriceExclTax();
        try {
            String sExcl = jsExcl.getString("price");
            double excl = convertToDouble(sExcl);
            JSONObject jsPriceExcl = mPrice.getPriceExTax();
            JSONObject newJSPriceExcl = updatePriceForJSON(jsPriceExcl, excl, isSelected);
            mPrice.setPriceExTax(newJSPriceExcl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // update price for simple with custom option
    public void updatePriceForSimple(ValueCustomOptionEntity value,
                                     boolean isSelected) {
        // With both tax prices shown, the regular price follows the including-tax amount and each
        // tax object follows its own amount. The plain price field is left unchanged.
        if (mPrice.isShowExInPrice()) {
            try {
                JSONObject jsIncl = value.getPriceInclTax();
                String sIncl = jsIncl.getString("price");
                double incl = convertToDouble(sIncl);
                double regularPrice;
                if (isSelected) {
                    regularPrice = mPrice.getRegularPrice() + incl;
                } else {
                    regularPrice = mPrice.getRegularPrice() - incl;
                }
                mPrice.setRegularPrice(regularPrice);

                JSONObject jsPriceIncl = mPrice.getPriceInTax();
                JSONObject newJSPriceIncl = updatePriceForJSON(jsPriceIncl, incl, isSelected);
                mPrice.setPriceInTax(newJSPriceIncl);

                JSONObject jsExcl = value.getPriceExclTax();
                String sExcl = jsExcl.getString("price");
                double excl = convertToDouble(sExcl);
                JSONObject jsPriceExcl = mPrice.getPriceExTax();
                JSONObject newJSPriceExcl = updatePriceForJSON(jsPriceExcl, excl, isSelected);
                mPrice.setPriceExTax(newJSPriceExcl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            double optionPrice = value.getPrice();
            double regularPrice = mPrice.getRegularPrice();
            double price = mPrice.getPrice();
            if (isSelected) {
                regularPrice = regularPrice + optionPrice;
                price = price + optionPrice;
            } else {
                regularPrice = regularPrice - optionPrice;
                price = price - optionPrice;
            }

            // Both totals are clamped at 0 after the change. For example, regular 10 and price 8
            // with a 12 option deselected give -2 and -4, which are stored as 0 and 0.
            if (regularPrice < 0) {
                regularPrice = 0;
            }

            if (price < 0) {
                price = 0;
            }

            mPrice.setRegularPrice(regularPrice);
            mPrice.setPrice(price);
        }
    }

    // update price for grouped
    public void updatePriceForGrouped(GroupedOptionEntity value,
                                      boolean isSelected) {

        // Uses the same tax split as simple custom options, but reads the grouped item's incl and
        // excl JSON. The plain branch applies the signed amount with no floor.
        if (mPrice.isShowExInPrice()) {
            try {
                JSONObject jsIncl = value.getInclPrice();
                String sIncl = jsIncl.getString("price");
                double incl = convertToDouble(sIncl);
                double regularPrice;
                if (isSelected) {
                    regularPrice = mPrice.getRegularPrice() + incl;
                } else {
                    regularPrice = mPrice.getRegularPrice() - incl;
                }
                mPrice.setRegularPrice(regularPrice);

                JSONObject jsPriceIncl = mPrice.getPriceInTax();
                JSONObject newJSPriceIncl = updatePriceForJSON(jsPriceIncl, incl, isSelected);
                mPrice.setPriceInTax(newJSPriceIncl);

                JSONObject jsExcl = value.getExclPrice();
                String sExcl = jsExcl.getString("price");
                double excl = convertToDouble(sExcl);
                JSONObject jsPriceExcl = mPrice.getPriceExTax();
                JSONObject newJSPriceExcl = updatePriceForJSON(jsPriceExcl, excl, isSelected);
                mPrice.setPriceExTax(newJSPriceExcl);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            double optionPrice = isSelected ? value.getPrice() : -value.getPrice();
            mPrice.setRegularPrice(mPrice.getRegularPrice()
                    + optionPrice);
            mPrice.setPrice(mPrice.getPrice() + optionPrice);
        }
    }

    // update price for bundle product with selection option
    public void updatePriceForBundle(SelectionValueBundleOptionEntity value,
                                     boolean isSelected) {
        // Keeps the bundle's config JSON, which createBundleWithConfigure reads for its rows, in
        // step with item selection. Each item's unit price is multiplied by its quantity: unit
        // incl 5, qty 3 and config price "20" give 35 on select and 5 on deselect. Nothing happens
        // without a bundle option. Any exception is printed and stops the remaining steps.
        BundleOptionEntity bundle = mProduct.getBundleOption();
        int qty = value.getQty();
        try {
            if (bundle != null) {
                JSONObject jsConfig = mPrice.getConfig();
                // Incl-only display: the top-level "price" moves by the including-tax amount.
                if (bundle.isShowIncl()) {
                    double optionInclPrice = value.getPriceInclTax();
                    optionInclPrice = optionInclPrice * qty;
                    String configPrice = jsConfig.getString("price");
                    double fConfigPrice = Utils.parseDouble(configPrice);
                    double newConfigPrice;
                    if (isSelected) {
                        newConfigPrice = fConfigPrice + optionInclPrice;
                    } else {
                        newConfigPrice = fConfigPrice - optionInclPrice;
                    }

                    // The total is stored as a number. A later getString returns its text form,
                    // which Utils.parseDouble reads back on the next change.
                    jsConfig.put("price", newConfigPrice);

                } else if (bundle.isShowBoth()) {
                    // Both-prices display: the nested excluding and including objects each move by
                    // their own amount, and the top-level "price" stays as it is.
                    JSONObject jsExcl = jsConfig
                            .getJSONObject("price_excluding_tax");
                    double optionExclPrice = value.getPriceExclTax();
                    optionExclPrice = optionExclPrice * qty;
                    String configExclPrice = jsExcl.getString("price");
                    double fConfigExclPrice = Utils
                            .parseDouble(configExclPrice);
                    double newConfigExclPrice;
                    if (isSelected) {
                        newConfigExclPrice = fConfigExclPrice
                                + optionExclPrice;
                    } else {
                        newConfigExclPrice = fConfigExclPrice - optionExclPrice;
                    }
                    jsExcl.put("price", newConfigExclPrice);
                    jsConfig.put("price_excluding_tax", jsExcl);

                    JSONObject jsIncl = jsConfig
                            .getJSONObject("price_including_tax");
                    double optionInclPrice = value.getPriceInclTax();
                    optionInclPrice = optionInclPrice * qty;
                    String configInclPrice = jsIncl.getString("price");
                    double fConfigInclPrice = Utils
                            .parseDouble(configInclPrice);
                    double newConfigInclPrice;
                    if (isSelected) {
                        newConfigInclPrice = fConfigInclPrice
                                + optionInclPrice;
                    } else {
                        newConfigInclPrice = fConfigInclPrice - optionInclPrice;
                    }
                    jsIncl.put("price", newConfigInclPrice);
                    jsConfig.put("price_including_tax", jsIncl);
                } else {
                    // Otherwise the top-level "price" moves by the excluding-tax amount.
                    double optionExclPrice = value.getPriceExclTax();
                    optionExclPrice = optionExclPrice * qty;
                    String configPrice = jsConfig.getString("price");
                    double fConfigPrice = Utils.parseDouble(configPrice);
                    double newConfigPrice;
                    if (isSelected) {
                        newConfigPrice = fConfigPrice + optionExclPrice;
                    } else {
                        newConfigPrice = fConfigPrice - optionExclPrice;
                    }

                    jsConfig.put("price", newConfigPrice);
                }
                mPrice.setConfig(jsConfig);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds or subtracts price from the object's "price" string and stores the result as a number:
     * "12.50" with 3 selected gives 15.5. On any failure, such as a missing key or a null object,
     * the exception is printed and the object is returned as it was, so callers can pass the
     * result straight to the setter.
     */
    private JSONObject updatePriceForJSON(JSONObject json, double price,
                                          boolean isSelected) {
        try {
            String oldPrice = json.getString("price");
            double fOldPrice = Utils.parseDouble(oldPrice);
            double newPrice;
            if (isSelected) {
                newPrice = fOldPrice + price;
            } else {
                newPrice = fOldPrice - price;
            }
            json.put("price", newPrice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Returns 0 for strings that Utils.validateString rejects or that Utils.parseDouble cannot
     * parse, so an unreadable amount leaves totals unchanged.
     */
    private double convertToDouble(String price) {
        double dPrice = 0;
        if (Utils.validateString(price)) {
            try {
                dPrice = Utils.parseDouble(price);
            } catch (Exception e) {

            }
        }
        return dPrice;
    }

}
