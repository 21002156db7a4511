package com.obvofen.core.checkout.entity;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.common.Utils;

import org.json.JSONObject;

/**
 * One row of the cart (a quote item) or of an order: its product, quantities, row totals and,
 * under "option", the options chosen.
 */
public class QuoteItemEntity extends SimiEntity {

    private ProductEntity mProduct;

    /**
     * Order items come without a "product"; their getProduct() is null.
     */
    @Override
    public void parse() {
        JSONObject product = getJSONObjectWithKey(mJSON, "product");
        if (product != null) {
            mProduct = new ProductEntity();
            mProduct.parse(product);
        }
    }

    public ProductEntity getProduct() {
        return mProduct;
    }

    public String getQuoteID() {
        return getData("item_id");
    }

    public String getProductID() {
        return getData("product_id");
    }

    public String getName() {
        return getData("name");
    }

    public String getImage() {
        return getData("image");
    }

    public int getQuantity() {
        return Utils.parseInt(getData("qty"));
    }

    public int getQuantityOrdered() {
        return Utils.parseInt(getData("qty_ordered"));
    }

    public String getRowTotal() {
        return getData("row_total");
    }

    public String getRowTotalInclTax() {
        return getData("row_total_incl_tax");
    }
}
