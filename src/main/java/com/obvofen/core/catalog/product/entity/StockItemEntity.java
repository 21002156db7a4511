/*
 * Works out the cart quantity rules for a product (minimum, maximum and step), along with its
 * stock quantity. parse() combines the item's own stock fields with store-wide settings from the
 * StoreViewCatalogEntity singleton, and the min/max branch it takes depends on the product type.
 * For that reason setTypeProduct must be called before parse(). With no type set, only the
 * quantity and the step are computed, and min/max keep their defaults. The results stay in the
 * fields and are read through the getters.
 */
package com.obvofen.core.catalog.product.entity;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.common.DataLocal;
import com.obvofen.core.common.Utils;
import com.obvofen.core.config.DataPreferences;
import com.obvofen.core.splash.entity.CatalogMinSaleQtyEntity;
import com.obvofen.core.splash.entity.StoreViewCatalogEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class StockItemEntity extends SimiEntity implements Serializable {

    /**
     * These are the defaults when parse() finds nothing better: at most 999, at least 1, and a
     * step of 1.
     */
    private int mMaxSaleQty = 999;
    private int mMinSaleQty = 1;
    private int mQtyIncrements = 1;

    private boolean mUseConfigMaxSaleQty;
    private boolean mUseConfigMinSaleQty;
    private boolean mUseConfigEnableIncrements;

    private String use_config_max_sale_qty = "use_config_max_sale_qty";
    private String use_config_min_sale_qty = "use_config_min_sale_qty";
    private String use_config_enable_qty_increments = "use_config_enable_qty_increments";

    private String min_sale_qty_key = "min_sale_qty";
    private String max_sale_qty_key = "max_sale_qty";
    private String qty_key = "qty";
    private String qty_increments = "qty_increments";

    private int mQuantity;

    /**
     * Picks the min/max branch in parse(). A null type or any other type skips both branches.
     */
    private ProductEntity.ProductType mTypeProduct;

    public void parse() {

        // With no JSON loaded, every field keeps its default.
        if (mJSON != null) {

            // Quantity
            String qty = getData(qty_key);
            if (Utils.validateString(qty)) {
                // Expects a decimal string such as "12.0000". Only the part before the first '.'
                // is parsed, which gives 12. The min, max and increment values below are cut the
                // same way.
                mQuantity = Utils.parseInt(qty.substring(0, qty.indexOf(".")));
            }

            String useConfigMin = getData(use_config_min_sale_qty);
            // Both use-config flags come from Utils.TRUE, so a missing key gives whatever
            // Utils.TRUE returns for that input.
            mUseConfigMinSaleQty = Utils.TRUE(useConfigMin);

            String useConfigMax = getData(use_config_max_sale_qty);
            mUseConfigMaxSaleQty = Utils.TRUE(useConfigMax);

            // Get Min Sale qty with global level params
            if (mTypeProduct == ProductEntity.ProductType.SIMPLE
                    || mTypeProduct == ProductEntity.ProductType.VIRTUAL) {
                String minSale = getData(min_sale_qty_key);
                int stockMinSaleQty = 0;
                if (Utils.validateString(minSale)) {
                    stockMinSaleQty = Utils.parseInt(minSale.substring(0, minSale.indexOf(".")));
                }
                // The item's own minimum is used only when the use-config flag is false and the
                // value is nonzero. Otherwise the store list applies.
                if (!mUseConfigMinSaleQty && stockMinSaleQty != 0) {
                    mMinSaleQty = stockMinSaleQty;
                } else {
                    // In the store list, entries for group "3200" or "1" with a nonzero minimum
                    // apply. The loop has no break, so the last matching entry in list order wins.
                    // For example, entries (3200, 2) then (1, 5) give a minimum of 5.
                    ArrayList<CatalogMinSaleQtyEntity> listMinQty = StoreViewCatalogEntity.getInstance().getMinSaleQty();
                    if (listMinQty != null && listMinQty.size() > 0) {
                        for (CatalogMinSaleQtyEntity entity : listMinQty) {
                            String customerGroupID = entity.getCustomerGroupID();
                            int minQty = entity.getMinSaleQty();
                            if (customerGroupID != null
                                    && (customerGroupID.equals("3200") || customerGroupID.equals("1"))) {
                                if (minQty != 0) {
                                    mMinSaleQty = minQty;
                                }
                            }
                        }
                    }
                }

                // Get Max sale qty with store config params
                int maxQtyAllowed = StoreViewCatalogEntity.getInstance().getMaxSaleQty();
                // The store maximum applies when the item follows config or the current maximum is
                // 0. The current maximum is 999 unless setMaxSaleQty or an earlier parse changed
                // it. A store value of 0 leaves the current maximum in place.
                if (mUseConfigMaxSaleQty || mMaxSaleQty == 0) {
                    if (maxQtyAllowed != 0) {
                        mMaxSaleQty = maxQtyAllowed;
                    }
                } else {
                    // If the item's max_sale_qty is missing or invalid, the current maximum is
                    // kept.
                    String maxSale = getData(max_sale_qty_key);
                    if (Utils.validateString(maxSale)) {
                        mMaxSaleQty = Utils.parseInt(maxSale.substring(0, maxSale.indexOf(".")));
                        if (mMaxSaleQty == 0) {
                            // An item maximum of 0 becomes 999. For example, "0.0000" parses to 0
                            // and is replaced by 999.
                            mMaxSaleQty = 999;
                        }
                    }
                }
            } else if (mTypeProduct == ProductEntity.ProductType.BUNDLE
                    || mTypeProduct == ProductEntity.ProductType.CONFIGURABLE
                    || mTypeProduct == ProductEntity.ProductType.GROUPED) {
                // get min sale qty
                ArrayList<CatalogMinSaleQtyEntity> listMinQty = StoreViewCatalogEntity.getInstance().getMinSaleQty();
                // Entries match group "3200" or the signed-in user's group. Without sign-in, the
                // compared group id is an empty string. Unlike the simple-product branch, the
                // break makes the first matching nonzero entry win.
                if (listMinQty != null && listMinQty.size() > 0) {
                    String loggedInCustomerGroupID = "";
                    if (DataPreferences.isSignInComplete()) {
                        loggedInCustomerGroupID = DataLocal.currentUser.getGroupID();
                    }

                    for (CatalogMinSaleQtyEntity entity : listMinQty) {
                        String customerGroupID = entity.getCustomerGroupID();
                        int minQty = entity.getMinSaleQty();

                        if (customerGroupID != null
                                && (customerGroupID.equals("3200") || customerGroupID.equals(loggedInCustomerGroupID))) {
                            if (minQty != 0) {
                                mMinSaleQty = minQty;
                                break;
                            }
                        }

                    }
                }

                // get max sale qty
                int maxQtyAllowed = StoreViewCatalogEntity.getInstance().getMaxSaleQty();
                // Composite types ignore the item's own max_sale_qty and its use-config flag. Only
                // a nonzero store maximum replaces the current value.
                if (maxQtyAllowed != 0) {
                    mMaxSaleQty = maxQtyAllowed;
                }
            }

            // get Display Qty Increments
            String useConfigIncrement = getData(use_config_enable_qty_increments);
            mUseConfigEnableIncrements = Utils.TRUE(useConfigIncrement);
            // When the item follows config and the store enables increments, the item's own
            // qty_increments is read. Otherwise the store increment value is used if increments
            // are enabled and the value is nonzero. For example, with the flag false, increments
            // enabled and a store value of 5, the step is 5.
            if (mUseConfigEnableIncrements && StoreViewCatalogEntity.getInstance().isEnableQtyIncrements()) {
                // mQtyIncrements starts at 1, so this test fails only if setQtyIncrements(0) ran
                // earlier. In that case the store increment value is used instead.
                if (mUseConfigEnableIncrements && mQtyIncrements != 0) {
                    String qtyIncrements = getData(qty_increments);
                    // An item increment of 0 means none, so the step stays 1.
                    if (Utils.validateString(qtyIncrements)) {
                        int itemIncrements = Utils.parseInt(qtyIncrements.substring(0, qtyIncrements.indexOf(".")));
                        if (itemIncrements != 0) {
                            mQtyIncrements = itemIncrements;
                        }
                    }
                } else {
                    if (StoreViewCatalogEntity.getInstance().isEnableQtyIncrements()
                            && StoreViewCatalogEntity.getInstance().getIncrementValues() != 0) {
                        mQtyIncrements = StoreViewCatalogEntity.getInstance().getIncrementValues();
                    }
                }
            } else {
                if (StoreViewCatalogEntity.getInstance().isEnableQtyIncrements()
                        && StoreViewCatalogEntity.getInstance().getIncrementValues() != 0) {
                    mQtyIncrements = StoreViewCatalogEntity.getInstance().getIncrementValues();
                }
            }

        }

    }

    public int getMaxSaleQty() {
        return mMaxSaleQty;
    }

    public void setMaxSaleQty(int maxSaleQty) {
        this.mMaxSaleQty = maxSaleQty;
    }

    public int getMinSaleQty() {
        return mMinSaleQty;
    }

    public void setMinSaleQty(int minSaleQty) {
        this.mMinSaleQty = minSaleQty;
    }

    public int getQuantity() {
        return mQuantity;
    }

    public void setQuantity(int quantity) {
        this.mQuantity = quantity;
    }

    public boolean isUseConfigMinSaleQty() {
        return mUseConfigMinSaleQty;
    }

    public void setUseConfigMinSaleQty(boolean useConfigMinSaleQty) {
        this.mUseConfigMinSaleQty = useConfigMinSaleQty;
    }

    public boolean isUseConfigMaxSaleQty() {
        return mUseConfigMaxSaleQty;
    }

    public void setUseConfigMaxSaleQty(boolean useConfigMaxSaleQty) {
        this.mUseConfigMaxSaleQty = useConfigMaxSaleQty;
    }

    public void setTypeProduct(ProductEntity.ProductType mTypeProduct) {
        this.mTypeProduct = mTypeProduct;
    }

    public int getQtyIncrements() {
        return mQtyIncrements;
    }

    public void setQtyIncrements(int qtyIncrements) {
        this.mQtyIncrements = qtyIncrements;
    }
}
