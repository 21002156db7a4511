/*
 * Builds one row of the checkout totals: it inflates the layout, colours the label and price from
 * the app theme, enlarges the text on tablets, then fills in the text from the entity. The
 * currency symbol is only read while the view is being created, so call setCurrencySymbol before
 * createView for it to show up in the price.
 */
package com.obvofen.core.checkout.component;

import android.annotation.SuppressLint;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.obvofen.R;
import com.obvofen.core.base.component.SimiComponent;
import com.obvofen.core.checkout.entity.ItemTotalPriceEntity;
import com.obvofen.core.common.DataLocal;
import com.obvofen.core.common.Utils;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;
import com.obvofen.core.splash.entity.StoreViewBaseEntity;

public class ItemTotalPriceComponent extends SimiComponent {

    private ItemTotalPriceEntity mItemEntity;
    private TextView tvLabel;
    private TextView tvPrice;
    /**
     * Stays null until setCurrencySymbol is called, and is passed to getPrice as it is.
     */
    private String mCurrencySymbol;

    public ItemTotalPriceComponent(ItemTotalPriceEntity itemEntity) {
        this.mItemEntity = itemEntity;
    }

    @SuppressLint("InflateParams")
    @Override
    public View createView() {
        this.rootView = mInflater.inflate(
                R.layout.core_item_component_total_price, null);

        // init LABEL
        this.tvLabel = this.rootView.findViewById(R.id.tvLabel);
        tvLabel.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());

        // init PRICE
        this.tvPrice = rootView.findViewById(R.id.tvPrice);
        String valueColor = AppConfigThemeEntity.getInstance().getPriceColor();
        // The theme holds the price colour as a string, and getColor turns it into the int that
        // setTextColor needs.
        int priceColor = AppConfigThemeEntity.getInstance().getColor(valueColor);
        tvPrice.setTextColor(priceColor);

        // set tablet value
        if (DataLocal.isTablet) {
            // Both texts get the same 16sp size on tablets, so the label and the price stay the
            // same height.
            this.tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            this.tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }

        // init Price
        initPrice();

        return this.rootView;
    }

    private void initPrice() {
        String label = mItemEntity.getTitle();
        if (Utils.validateString(label)) {
            tvLabel.setText(label);
        }

        String price = mItemEntity.getValue();
        // A custom field shows its ready-made value string when it has one. Otherwise the raw
        // value is formatted, without the emptiness check that the other branch makes.
        if (mItemEntity.isCustomField()) {
            String strPrice = mItemEntity.getValueString();
            if (Utils.validateString(strPrice)) {
                tvPrice.setText(strPrice);
            } else {
                price = StoreViewBaseEntity.getInstance().getPrice(price, mCurrencySymbol);
                tvPrice.setText(Html.fromHtml(price));
            }
        } else {
            if (Utils.validateString(price)) {
                price = StoreViewBaseEntity.getInstance().getPrice(price, mCurrencySymbol);
                tvPrice.setText(Html.fromHtml(price));
            } else {
                // A missing or empty price is shown as a formatted zero instead of being left
                // blank.
                price = StoreViewBaseEntity.getInstance().getPrice("0", mCurrencySymbol);
                tvPrice.setText(Html.fromHtml(price));
            }
        }
    }

    /**
     * Only affects views created after this call, because the price text is set once, inside
     * createView.
     */
    public void setCurrencySymbol(String symbol) {
        this.mCurrencySymbol = symbol;
    }

}
