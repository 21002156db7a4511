package com.obvofen.core.catalog.product.entity;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.common.Utils;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;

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
        mTypeProduct = ProductType.SIMPLE;
        String type = getData("type_id");
        for (ProductType value : ProductType.values()) {
            if (value.name().equalsIgnoreCase(type)) {
                mTypeProduct = value;
            }
        }

        mPrice = new PriceEntity();
        mPrice.setJSONObject(getJSONObjectWithKey(mJSON, "app_prices"));
        if (mPrice.getJSONObject() != null) {
            mPrice.parse();
        }

        mStockItem = new StockItemEntity();
        mStockItem.setTypeProduct(mTypeProduct);
        mStockItem.parse(getJSONObjectWithKey(mJSON, "stock_item"));

        mImages = new ArrayList<>();
        JSONArray images = getArray("images");
        for (int i = 0; images != null && i < images.length(); i++) {
            ProductImageEntity image = new ProductImageEntity();
            image.parse(images.optJSONObject(i));
            mImages.add(image);
        }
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

    public boolean hasOption() {
        return Utils.TRUE(getData("has_option"));
    }

    /**
     * The product's prices for customer groups, from its "group_price" list.
     */
    public ArrayList<GroupPriceEntity> getGroupPrices() {
        ArrayList<GroupPriceEntity> groupPrices = new ArrayList<>();
        JSONArray array = getArray("group_price");
        for (int i = 0; array != null && i < array.length(); i++) {
            GroupPriceEntity groupPrice = new GroupPriceEntity();
            groupPrice.parse(array.optJSONObject(i));
            groupPrices.add(groupPrice);
        }
        return groupPrices;
    }
}
