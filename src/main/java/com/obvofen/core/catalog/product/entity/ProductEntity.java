/*
 * Wraps a product's JSON. parse reads the type, prices, stock item and images eagerly, while the
 * options under "app_options" are read only when an option getter is first called. The customer's
 * choices are stored on those option objects, so the same instances must be used from the option
 * page through to the cart call. isCanAddToCart checks those choices, and getDataForCheckout turns
 * them, with the quantity, into the add-to-cart body.
 */
package com.obvofen.core.catalog.product.entity;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.common.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product of the store with its prices, stock and images.
 */
public class ProductEntity extends SimiEntity {

    public enum ProductType {
        SIMPLE, VIRTUAL, DOWNLOADABLE, CONFIGURABLE, BUNDLE, GROUPED, GIFTCARD
    }

    private ProductType mTypeProduct;
    private PriceEntity mPrice;
    private StockItemEntity mStockItem;
    private ArrayList<ProductImageEntity> mImages;

    @Override
    public void parse() {
        // An unknown or missing "type_id" leaves the product SIMPLE. The match ignores case, so
        // "configurable" gives CONFIGURABLE.
        mTypeProduct = ProductType.SIMPLE;
        String type = getData("type_id");
        for (ProductType value : ProductType.values()) {
            if (value.name().equalsIgnoreCase(type)) {
                mTypeProduct = value;
            }
        }

        mPrice = new PriceEntity();
        // The price entity is always created, but it is parsed only when "app_prices" is present.
        mPrice.setJSONObject(getJSONObjectWithKey(mJSON, "app_prices"));
        if (mPrice.getJSONObject() != null) {
            mPrice.parse();
        }

        mStockItem = new StockItemEntity();
        // The type is handed to the stock item before its parse is called.
        mStockItem.setTypeProduct(mTypeProduct);
        mStockItem.parse(getJSONObjectWithKey(mJSON, "stock_item"));

        mImages = new ArrayList<>();
        JSONArray images = getArray("images");
        for (int i = 0; images != null && i < images.length(); i++) {
            ProductImageEntity image = new ProductImageEntity();
            image.parse(images.optJSONObject(i));
            mImages.add(image);
        }
        // Images are ordered by ProductImageEntity's own compareTo.
        Collections.sort(mImages);
    }

    public String getID() {
        return getData("entity_id");
    }

    public String getName() {
        return getData("name");
    }

    public String getSku() {
        return getData("sku");
    }

    public String getDescription() {
        return getData("description");
    }

    public String getShortDescription() {
        return getData("short_description");
    }

    public ProductType getTypeProduct() {
        return mTypeProduct;
    }

    public PriceEntity getPrice() {
        return mPrice;
    }

    public StockItemEntity getStockItem() {
        return mStockItem;
    }

    public ArrayList<ProductImageEntity> getImages() {
        return mImages;
    }

    /**
     * The product's prices for customer groups, from its "group_price" list.
     */
    public ArrayList<GroupPriceEntity> getGroupPrices() {
        // A new list is built on each call, so changes made to its items are not kept between
        // calls.
        ArrayList<GroupPriceEntity> groupPrices = new ArrayList<>();
        JSONArray array = getArray("group_price");
        for (int i = 0; array != null && i < array.length(); i++) {
            GroupPriceEntity groupPrice = new GroupPriceEntity();
            groupPrice.parse(array.optJSONObject(i));
            groupPrices.add(groupPrice);
        }
        return groupPrices;
    }

    // Options, checkout and attributes. The options come from "app_options" (custom
    // options, configurable attributes, bundle options, grouped items) and are read on first use;
    // the customer's choices are kept on them.

    private boolean isOptionsParsed;
    private ArrayList<CustomOptionEntity> mCustomOptions;
    private ConfigOptionEntity mConfigOption;
    private BundleOptionEntity mBundleOption;
    private ArrayList<GroupedOptionEntity> mGroupedOptions;
    /**
     * Defaults to 1, so a product sent without a quantity set goes out with qty "1".
     */
    private int mQuantityForCheckout = 1;

    /**
     * The method is synchronized and the flag is set first, so the options are read only once. The
     * flag is set before the missing-"app_options" return, so a product with no options leaves
     * both lists empty and the config and bundle entities null, and it is not checked again.
     */
    private synchronized void parseOptions() {
        if (isOptionsParsed) {
            return;
        }
        isOptionsParsed = true;
        mCustomOptions = new ArrayList<>();
        mGroupedOptions = new ArrayList<>();
        JSONObject options = getJSONObjectWithKey(mJSON, "app_options");
        if (options == null) {
            return;
        }
        JSONArray custom = options.optJSONArray("custom_options");
        for (int i = 0; custom != null && i < custom.length(); i++) {
            CustomOptionEntity option = new CustomOptionEntity();
            option.parse(custom.optJSONObject(i));
            mCustomOptions.add(option);
        }
        // Config and bundle entities are made only when their objects exist, so their getters can
        // return null.
        if (options.optJSONObject("configurable_options") != null) {
            mConfigOption = new ConfigOptionEntity();
            mConfigOption.parse(options.optJSONObject("configurable_options"));
        }
        if (options.optJSONObject("bundle_options") != null) {
            mBundleOption = new BundleOptionEntity();
            mBundleOption.parse(options.optJSONObject("bundle_options"));
        }
        JSONArray grouped = options.optJSONArray("grouped_options");
        for (int i = 0; grouped != null && i < grouped.length(); i++) {
            GroupedOptionEntity item = new GroupedOptionEntity();
            item.parse(grouped.optJSONObject(i));
            mGroupedOptions.add(item);
        }
    }

    public ArrayList<CustomOptionEntity> getCustomOptions() {
        parseOptions();
        return mCustomOptions;
    }

    public ConfigOptionEntity getConfigOption() {
        parseOptions();
        return mConfigOption;
    }

    public BundleOptionEntity getBundleOption() {
        parseOptions();
        return mBundleOption;
    }

    public ArrayList<GroupedOptionEntity> getGroupedOptions() {
        parseOptions();
        return mGroupedOptions;
    }

    public boolean hasOption() {
        // A config option with no attributes, or a bundle with no options, counts as having no
        // options.
        return !getCustomOptions().isEmpty() || !getGroupedOptions().isEmpty()
                || (getConfigOption() != null && !getConfigOption().getAttributes().isEmpty())
                || (getBundleOption() != null && !getBundleOption().getOptions().isEmpty());
    }

    /**
     * True when every required option is chosen: required custom options, every attribute of a
     * configurable product, required bundle options, and a quantity for at least one grouped item.
     */
    public boolean isCanAddToCart() {
        try {
            for (CustomOptionEntity option : getCustomOptions()) {
                // A custom option whose value cannot be built (JSONException) blocks adding to the
                // cart.
                if (option.isRequired() && option.getValueForCheckout() == null) {
                    return false;
                }
            }
        } catch (JSONException e) {
            return false;
        }
        if (getConfigOption() != null) {
            for (AttributeConfigOptionEntity attribute : getConfigOption().getAttributes()) {
                // Config attributes are all required, so each one needs a checked value.
                if (attribute.getCheckedValue() == null) {
                    return false;
                }
            }
        }
        if (getBundleOption() != null) {
            for (ValueBundleOptionEntity option : getBundleOption().getOptions()) {
                if (!option.isSelectCompleteOption()) {
                    return false;
                }
            }
        }
        // Starts true only when there are no grouped items; otherwise at least one item must
        // report a selection. Example: for three items where only the second is selected, the flag
        // goes false, true, true.
        boolean hasGroupedQty = getGroupedOptions().isEmpty();
        for (GroupedOptionEntity item : getGroupedOptions()) {
            hasGroupedQty = hasGroupedQty || item.isSelectedAllGroupOption();
        }
        return hasGroupedQty;
    }

    /**
     * The body that adds this product to the cart: product, qty, and the chosen options as
     * "options" (custom option id to value), "super_attribute" (attribute id to value id),
     * "bundle_option" / "bundle_option_qty" and "super_group" (item id to quantity).
     */
    public JSONObject getDataForCheckout() {
        JSONObject json = new JSONObject();
        try {
            json.put("product", getID());
            // qty is sent as a string, e.g. "2" after setQuantityForCheckout(2).
            json.put("qty", String.valueOf(mQuantityForCheckout));
            JSONObject options = new JSONObject();
            for (CustomOptionEntity option : getCustomOptions()) {
                // putOpt skips null values, so custom options with nothing chosen are left out of
                // "options".
                options.putOpt(option.getID(), option.getValueForCheckout());
            }
            putIfAny(json, "options", options);
            JSONObject attributes = new JSONObject();
            if (getConfigOption() != null) {
                for (AttributeConfigOptionEntity attribute : getConfigOption().getAttributes()) {
                    if (attribute.getCheckedValue() != null) {
                        attributes.put(attribute.getID(), attribute.getCheckedValue().getId());
                    }
                }
            }
            putIfAny(json, "super_attribute", attributes);
            JSONObject bundle = new JSONObject();
            JSONObject bundleQty = new JSONObject();
            if (getBundleOption() != null) {
                for (ValueBundleOptionEntity option : getBundleOption().getOptions()) {
                    // Only bundle options with a selection are sent, under the same id in both
                    // "bundle_option" and "bundle_option_qty".
                    if (option.getBundleOptionForCheckout().length() > 0) {
                        bundle.put(option.getData("id"), option.getBundleOptionForCheckout());
                        bundleQty.put(option.getData("id"), option.getBundleOptionQtyForCheckout());
                    }
                }
            }
            putIfAny(json, "bundle_option", bundle);
            putIfAny(json, "bundle_option_qty", bundleQty);
            JSONObject group = new JSONObject();
            for (GroupedOptionEntity item : getGroupedOptions()) {
                if (item.isSelectedAllGroupOption()) {
                    group.put(item.getId(), item.getQty());
                }
            }
            putIfAny(json, "super_group", group);
        } catch (JSONException e) {
            // A JSONException stops filling where it happened, and the partly built body is still
            // returned.
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Empty groups are left out, so the body never carries an empty object for a group.
     */
    private void putIfAny(JSONObject json, String key, JSONObject value) throws JSONException {
        if (value.length() > 0) {
            json.put(key, value);
        }
    }

    public int getQuantityForCheckout() {
        return mQuantityForCheckout;
    }

    public void setQuantityForCheckout(int quantity) {
        mQuantityForCheckout = quantity;
    }

    public boolean isSalable() {
        return Utils.TRUE(getData("is_salable"));
    }

    public boolean isInStock() {
        return Utils.TRUE(getData("is_in_stock"));
    }

    /**
     * The attributes under "additional" (each a label and a value), or null when it is absent.
     */
    public ArrayList<ProductAttributeEntity> getListAttributes() {
        JSONObject additional = getJSONObjectWithKey(mJSON, "additional");
        // Returns null rather than an empty list when "additional" is missing, so callers must
        // check for null.
        if (additional == null) {
            return null;
        }
        ArrayList<ProductAttributeEntity> list = new ArrayList<>();
        for (Iterator<String> keys = additional.keys(); keys.hasNext(); ) {
            ProductAttributeEntity attribute = new ProductAttributeEntity();
            // Entries follow the JSONObject's key iteration order, with no sorting.
            attribute.parse(additional.optJSONObject(keys.next()));
            list.add(attribute);
        }
        return list;
    }
}
