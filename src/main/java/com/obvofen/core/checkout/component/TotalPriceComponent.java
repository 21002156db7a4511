/*
 * Builds the totals block of the cart: a column of right-aligned rows for subtotal, shipping,
 * discount, tax, grand total and any custom rows, taken from a TotalPriceEntity. createView
 * inflates the shared component layout and calls initView. initView asks initData to rebuild the
 * row list from the entity and the store tax and sales settings, sorts it, and renders each entry
 * with an ItemTotalPriceComponent. setTotalPrice swaps the entity, and refreshTotalPrice re-runs
 * initView on the same body, so createView has to run once before any refresh. The currency symbol
 * is fixed in the constructor and passed to every row.
 */
package com.obvofen.core.checkout.component;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.obvofen.R;
import com.obvofen.core.base.component.SimiComponent;
import com.obvofen.core.checkout.entity.ItemTotalPriceEntity;
import com.obvofen.core.checkout.entity.TotalPriceEntity;
import com.obvofen.core.common.SimiTranslator;
import com.obvofen.core.common.Utils;
import com.obvofen.core.splash.entity.StoreViewBaseEntity;
import com.obvofen.core.splash.entity.StoreViewSaleEntity;
import com.obvofen.core.splash.entity.StoreViewTaxEntity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Shows the rows of a cart TotalPriceEntity
 */
public class TotalPriceComponent extends SimiComponent {

    private TotalPriceEntity mTotalEntity;
    /**
     * Chosen once in the constructor: the entity's own symbol, or the store view symbol when the
     * entity's symbol fails validation; setTotalPrice does not change it.
     */
    protected String mCurrencySymbol;

    private LinearLayout llBody;
    /**
     * Rebuilt from scratch by initData on every initView call, so entries never pile up across
     * refreshes.
     */
    private ArrayList<ItemTotalPriceEntity> mListItemEntity;

    /**
     * Translations are looked up once per instance, when its fields are initialised, and reused
     * for every rebuild.
     */
    private String exclTaxText = SimiTranslator.getInstance().translate("Excl. Tax");
    private String inclTaxText = SimiTranslator.getInstance().translate("Incl. Tax");

    private String shippingText = SimiTranslator.getInstance().translate("Shipping");
    private String grandTotalText = SimiTranslator.getInstance().translate("Grand Total");
    private String subtotalText = SimiTranslator.getInstance().translate("Subtotal");
    private String discountText = SimiTranslator.getInstance().translate("Discount");
    private String taxText = SimiTranslator.getInstance().translate("Tax");

    public TotalPriceComponent(TotalPriceEntity entity) {
        this.mTotalEntity = entity;
        this.mCurrencySymbol = this.mTotalEntity.getCurrencySymbol();
        if (!Utils.validateString(this.mCurrencySymbol)) {
            this.mCurrencySymbol = StoreViewBaseEntity.getInstance().getCurrencySymbol();
        }
    }

    @Override
    public View createView() {
        rootView = this.mInflater.inflate(R.layout.core_component_layout, null, false);
        // The shared layout's title is hidden, leaving only the body container for the rows.
        rootView.findViewById(R.id.tv_title).setVisibility(View.GONE);
        llBody = (LinearLayout) rootView.findViewById(R.id.ll_body_component);
        llBody.setPadding(Utils.toPixel(10), Utils.toPixel(5), Utils.toPixel(10), Utils.toPixel(5));
        initView();
        return rootView;
    }

    private void initView() {
        this.initData();
        // Clears rows from the previous build so that a refresh replaces them rather than adding
        // to them; the clear comes after initData, so an exception there leaves the old rows in
        // place.
        llBody.removeAllViewsInLayout();
        for (int i = 0; i < mListItemEntity.size(); i++) {
            ItemTotalPriceEntity itemEntity = mListItemEntity.get(i);
            ItemTotalPriceComponent component = new ItemTotalPriceComponent(itemEntity);
            component.setCurrencySymbol(mCurrencySymbol);
            View viewItem = component.createView();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each row wraps its content, sits against the right edge and gets a small top gap
            // from the row above.
            params.gravity = Gravity.RIGHT;
            params.topMargin = Utils.toPixel(3);
            llBody.addView(viewItem, params);
        }
    }

    /**
     * Rows are collected in a fixed order and then sorted with Collections.sort, which is stable:
     * entries that compare equal keep their insertion order, such as the paired rows added in mode
     * "3".
     */
    private void initData() {
        mListItemEntity = new ArrayList<ItemTotalPriceEntity>();
        this.initSubTotal();
        this.initShipping();
        this.initDiscount();
        this.initTax();
        this.initGrandTotal();
        this.initCustomField();
        Collections.sort(mListItemEntity);
    }

    /**
     * Setting "1" adds the subtotal excluding tax, "2" the subtotal including tax, and "3" both,
     * with the tax wording in parentheses, e.g. "Subtotal (Excl. Tax)". A setting that fails
     * validation or has any other value adds nothing. The amount is passed on as it is, with no
     * fallback to "0".
     */
    private void initSubTotal() {
        String configSubTotal = StoreViewTaxEntity.getInstance().getSubTotal();
        if (Utils.validateString(configSubTotal)) {
            if (configSubTotal.equals("1")) {
                String subTotal = this.mTotalEntity.getSubTotalExclTax();
                ItemTotalPriceEntity itemSubtotal = new ItemTotalPriceEntity();
                itemSubtotal.setValue(subTotal);
                itemSubtotal.setTitle(subtotalText);
                int sortOrder = StoreViewSaleEntity.getInstance().getSubtotal();
                itemSubtotal.setSortOrder(sortOrder);
                mListItemEntity.add(itemSubtotal);
            } else if (configSubTotal.equals("2")) {
                String subTotal = this.mTotalEntity.getSubToalInclTax();
                ItemTotalPriceEntity itemSubtotal = new ItemTotalPriceEntity();
                itemSubtotal.setValue(subTotal);
                itemSubtotal.setTitle(subtotalText);
                int sortOrder = StoreViewSaleEntity.getInstance().getSubtotal();
                itemSubtotal.setSortOrder(sortOrder);
                mListItemEntity.add(itemSubtotal);
            } else if (configSubTotal.equals("3")) {
                ItemTotalPriceEntity itemSubtotalExcl = new ItemTotalPriceEntity();
                String subtotalExcl = this.mTotalEntity.getSubTotalExclTax();
                itemSubtotalExcl.setValue(subtotalExcl);

                String title = subtotalText + " (" + exclTaxText + ")";
                itemSubtotalExcl.setTitle(title);
                int sortOrder = StoreViewSaleEntity.getInstance().getSubtotal();
                itemSubtotalExcl.setSortOrder(sortOrder);
                mListItemEntity.add(itemSubtotalExcl);

                ItemTotalPriceEntity itemSubtotalIncl = new ItemTotalPriceEntity();
                String subtotalIncl = this.mTotalEntity.getSubToalInclTax();
                itemSubtotalIncl.setValue(subtotalIncl);
                String inclTitle = subtotalText + " (" + inclTaxText + ")";
                itemSubtotalIncl.setTitle(inclTitle);
                // Both subtotal rows share one sort order taken from the sales settings.
                itemSubtotalIncl.setSortOrder(sortOrder);
                mListItemEntity.add(itemSubtotalIncl);
            }
        }
    }

    /**
     * Uses the same "1"/"2"/"3" meaning as the subtotal, but a missing amount becomes "0" so the
     * row is still shown. In mode "3" the inclusive row is added before the exclusive one, and the
     * titles are joined with a plain space, e.g. "Shipping Incl. Tax". A null setting or any other
     * value adds no shipping row.
     */
    private void initShipping() {
        String configShipping = StoreViewTaxEntity.getInstance().getShipping();
        if (configShipping != null) {
            if (configShipping.equals("1")) {
                ItemTotalPriceEntity itemShipping = new ItemTotalPriceEntity();
                String shippingExcl = this.mTotalEntity.getShippingExclTax();
                if (Utils.validateString(shippingExcl)) {
                    itemShipping.setValue(shippingExcl);
                } else {
                    itemShipping.setValue("0");
                }
                itemShipping.setTitle(shippingText);
                int sortOrder = StoreViewSaleEntity.getInstance().getShipping();
                itemShipping.setSortOrder(sortOrder);
                mListItemEntity.add(itemShipping);
            } else if (configShipping.equals("2")) {
                ItemTotalPriceEntity itemShipping = new ItemTotalPriceEntity();
                itemShipping.setTitle(shippingText);
                String shippingIncl = this.mTotalEntity.getShippingInclTax();
                if (Utils.validateString(shippingIncl)) {
                    itemShipping.setValue(shippingIncl);
                } else {
                    itemShipping.setValue("0");
                }
                int sortOrder = StoreViewSaleEntity.getInstance().getShipping();
                itemShipping.setSortOrder(sortOrder);
                mListItemEntity.add(itemShipping);
            } else if (configShipping.equals("3")) {
                int sortOrder = StoreViewSaleEntity.getInstance().getShipping();

                ItemTotalPriceEntity itemShippingIncl = new ItemTotalPriceEntity();
                String shippingIncl = this.mTotalEntity.getShippingInclTax();
                if (Utils.validateString(shippingIncl)) {
                    itemShippingIncl.setValue(shippingIncl);
                } else {
                    itemShippingIncl.setValue("0");
                }
                itemShippingIncl.setTitle(shippingText + " " + inclTaxText);
                itemShippingIncl.setSortOrder(sortOrder);
                mListItemEntity.add(itemShippingIncl);

                ItemTotalPriceEntity itemShippingExcl = new ItemTotalPriceEntity();
                String shippingExcl = this.mTotalEntity.getShippingExclTax();
                if (Utils.validateString(shippingExcl)) {
                    itemShippingExcl.setValue(shippingExcl);
                } else {
                    itemShippingExcl.setValue("0");
                }
                String title = shippingText + " " + exclTaxText;
                itemShippingExcl.setTitle(title);
                itemShippingExcl.setSortOrder(sortOrder);
                mListItemEntity.add(itemShippingExcl);
            }
        }
    }

    /**
     * Adds a discount row only when the entity's value passes validation; unlike shipping, there
     * is no "0" fallback.
     */
    private void initDiscount() {
        String discount = this.mTotalEntity.getDiscount();
        if (Utils.validateString(discount)) {
            ItemTotalPriceEntity itemDiscount = new ItemTotalPriceEntity();
            itemDiscount.setTitle(discountText);
            itemDiscount.setValue(discount);
            int sortOrder = StoreViewSaleEntity.getInstance().getDiscount();
            itemDiscount.setSortOrder(sortOrder);
            mListItemEntity.add(itemDiscount);
        }
    }

    /**
     * Follows the same rule as initDiscount: with no valid amount, no tax row is added.
     */
    private void initTax() {
        String tax = this.mTotalEntity.getTax();
        if (Utils.validateString(tax)) {
            ItemTotalPriceEntity itemTax = new ItemTotalPriceEntity();
            itemTax.setTitle(taxText);
            itemTax.setValue(tax);
            int sortOrder = StoreViewSaleEntity.getInstance().getTax();
            itemTax.setSortOrder(sortOrder);
            mListItemEntity.add(itemTax);
        }
    }

    /**
     * Here "1" means both grand totals, excluding tax first and then including tax, and "0" means
     * a single row titled just "Grand Total"; any other value adds nothing. In mode "0" the plain
     * grand total is preferred, then the inclusive one, then "0". For example, with getGrandTotal
     * empty and getGrandTotalInclTax returning "105.00", the row shows 105.00.
     */
    private void initGrandTotal() {
        String configGrandTotal = StoreViewTaxEntity.getInstance().getGrandTotal();
        if (configGrandTotal != null) {
            if (configGrandTotal.equals("1")) {
                int sortOrder = StoreViewSaleEntity.getInstance().getGrandTotal();

                ItemTotalPriceEntity itemGrandTotalExcl = new ItemTotalPriceEntity();
                String grandTotalExcl = this.mTotalEntity.getGrandTotalExclTax();
                if (Utils.validateString(grandTotalExcl)) {
                    itemGrandTotalExcl.setValue(grandTotalExcl);
                } else {
                    itemGrandTotalExcl.setValue("0");
                }
                String titleExcl = grandTotalText + " " + exclTaxText;
                itemGrandTotalExcl.setTitle(titleExcl);
                itemGrandTotalExcl.setSortOrder(sortOrder);
                mListItemEntity.add(itemGrandTotalExcl);

                ItemTotalPriceEntity itemGrandTotalIncl = new ItemTotalPriceEntity();
                String grandTotalIncl = this.mTotalEntity.getGrandTotalInclTax();
                if (Utils.validateString(grandTotalIncl)) {
                    itemGrandTotalIncl.setValue(grandTotalIncl);
                } else {
                    itemGrandTotalIncl.setValue("0");
                }
                String titleIncl = grandTotalText + " " + inclTaxText;
                itemGrandTotalIncl.setTitle(titleIncl);
                itemGrandTotalIncl.setSortOrder(sortOrder);
                mListItemEntity.add(itemGrandTotalIncl);

            } else if (configGrandTotal.equals("0")) {
                ItemTotalPriceEntity itemGrandTotal = new ItemTotalPriceEntity();
                itemGrandTotal.setTitle(grandTotalText);
                String grandTotal = this.mTotalEntity.getGrandTotal();
                if (Utils.validateString(grandTotal)) {
                    itemGrandTotal.setValue(grandTotal);
                    int sortOrder = StoreViewSaleEntity.getInstance().getGrandTotal();
                    itemGrandTotal.setSortOrder(sortOrder);
                    mListItemEntity.add(itemGrandTotal);
                } else {
                    grandTotal = this.mTotalEntity.getGrandTotalInclTax();
                    if (Utils.validateString(grandTotal)) {
                        itemGrandTotal.setValue(grandTotal);
                    } else {
                        itemGrandTotal.setValue("0");
                    }
                    int sortOrder = StoreViewSaleEntity.getInstance().getGrandTotal();
                    itemGrandTotal.setSortOrder(sortOrder);
                    mListItemEntity.add(itemGrandTotal);
                }
            }
        }
    }

    /**
     * Custom rows are appended as supplied by the entity, with their own titles and whatever sort
     * order they carry, so the sort in initData places them among the standard rows.
     */
    private void initCustomField() {
        ArrayList<ItemTotalPriceEntity> customFields = this.mTotalEntity.getListCustomRow();
        if (customFields != null && customFields.size() > 0) {
            for (int i = 0; i < customFields.size(); i++) {
                ItemTotalPriceEntity itemTotalPriceEntity = customFields.get(i);
                mListItemEntity.add(itemTotalPriceEntity);
            }
        }
    }

    /**
     * get total price entity
     */
    public TotalPriceEntity getTotalPrice() {
        return this.mTotalEntity;
    }

    /**
     * set total price entity; call refreshTotalPrice to update the view
     */
    public void setTotalPrice(TotalPriceEntity totalPrice) {
        // Only the entity changes: the currency symbol picked in the constructor is kept, and the
        // view shows the old rows until refreshTotalPrice is called.
        this.mTotalEntity = totalPrice;
    }

    /**
     * update view from new total price entity
     */
    public void refreshTotalPrice() {
        // Depends on createView having set llBody; called before that, it fails on the null body.
        initView();
    }
}
