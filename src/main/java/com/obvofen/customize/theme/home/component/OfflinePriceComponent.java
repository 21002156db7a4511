/*
 * Turns a product's price data into an ordered list of price strings for display. getPriceDetail
 * picks a calculation by product type, and each path appends one or two strings. addGroupPrices
 * may then swap the last string for the signed-in customer group's price. mPrice and mType are
 * read once in the constructor, so the product's type and price object are fixed for the life of
 * the component.
 */
package com.obvofen.customize.theme.home.component;

import com.obvofen.core.catalog.product.entity.GroupPriceEntity;
import com.obvofen.core.catalog.product.entity.PriceEntity;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.catalog.product.entity.ProductEntity.ProductType;
import com.obvofen.core.common.Utils;
import com.obvofen.core.config.DataPreferences;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflinePriceComponent {

    private ProductEntity mProduct;
    private PriceEntity mPrice;
    private ProductType mType;

    public OfflinePriceComponent(ProductEntity product) {
        mProduct = product;
        mPrice = mProduct.getPrice();
        mType = mProduct.getTypeProduct();
    }

    public ArrayList<String> getPriceDetail() {
        // Returns null when the product has no price, and also when any step throws, for example
        // when the tax JSON has no "price" key.
        if (mPrice != null) {
            try {
                // Bundles, gift cards and grouped products share one path that ignores special
                // prices.
                if (mType == ProductType.BUNDLE || mType == ProductType.GIFTCARD) {
                    return calPriceBundle();
                } else if (mType == ProductType.GROUPED) {
                    return calPriceGrouped();
                } else {
                    return calPriceSimple();
                }
            } catch (Exception e) {

            }
        }
        return null;
    }

    private ArrayList<String> calPriceSimple() throws JSONException {
        ArrayList<String> prices = new ArrayList<String>();
        // With a special price the list holds two entries, the regular price first and then the
        // final price; otherwise it holds one.
        if (mPrice.hasSpecialPrice()) {
            createSimpleWithSpecialPrice(prices);
        } else {
            if (mPrice.isShowExInPrice()) {
                createSimpleExIncl(prices);
            } else {
                createSimpleNormal(prices);
            }
        }

        return prices;
    }

    /**
     * One entry, the product's price (the including-tax one when both are shown). A matching
     * group price replaces it.
     */
    private ArrayList<String> calPriceBundle() throws JSONException {
        ArrayList<String> prices = new ArrayList<String>();
        if (mPrice.isShowExInPrice()) {
            createSimpleExIncl(prices);
        } else {
            createSimpleNormal(prices);
        }
        return prices;
    }

    private ArrayList<String> calPriceGrouped() throws JSONException {
        return calPriceBundle();
    }

    private void createSimpleWithSpecialPrice(ArrayList<String> prices) throws JSONException {
        // Example: a regular price of 100 and a price of 80, without tax display, yield the
        // strings for 100 then 80; a matching group price of 75 then replaces the 80.
        prices.add(String.valueOf(mPrice.getRegularPrice()));
        if (mPrice.isShowExInPrice()) {
            JSONObject jsExTax = mPrice.getPriceExTax();
            JSONObject jsInTax = mPrice.getPriceInTax();
            // The including-tax price is preferred; the excluding-tax one is used only when it is
            // absent, and with neither nothing is added here.
            if (jsInTax != null) {
                prices.add(jsInTax.getString("price"));
            } else if (jsExTax != null) {
                prices.add(jsExTax.getString("price"));
            }
        } else {
            prices.add(String.valueOf(mPrice.getPrice()));
        }
        addGroupPrices(prices);
    }

    private void createSimpleExIncl(ArrayList<String> prices) throws JSONException {
        JSONObject jsExTax = mPrice.getPriceExTax();
        JSONObject jsInTax = mPrice.getPriceInTax();
        if (jsInTax != null) {
            prices.add(jsInTax.getString("price"));
        } else if (jsExTax != null) {
            prices.add(jsExTax.getString("price"));
        }
        addGroupPrices(prices);
    }

    private void createSimpleNormal(ArrayList<String> prices) {
        prices.add(String.valueOf(mPrice.getPrice()));
        addGroupPrices(prices);
    }

    protected void addGroupPrices(ArrayList<String> prices) {
        ArrayList<GroupPriceEntity> groupPrices = mProduct.getGroupPrices();
        String currentCustomerGroup = DataPreferences.getCustomerGroup();
        // Group prices apply only to a signed-in customer with a non-empty group, and only when
        // the product has group prices.
        if (DataPreferences.isSignInComplete() && currentCustomerGroup != null
                && Utils.validateString(currentCustomerGroup) &&
                groupPrices != null && groupPrices.size() > 0) {
            for (GroupPriceEntity groupPriceEntity : groupPrices) {
                String customerGroup = groupPriceEntity.getCustomerGroup();
                if (Utils.validateString(customerGroup)) {
                    if (currentCustomerGroup.equals(customerGroup)) {
                        // Each match replaces the last entry, so with several matching groups the
                        // last one in the list wins, and the list length stays the same.
                        prices.remove(prices.size() - 1);
                        prices.add(String.valueOf(groupPriceEntity.getPrice()));
                    }
                }

            }
        }
    }

}
